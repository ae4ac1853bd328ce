/*
 * Hosts the app's screens in one container and wires the app together at start. onCreate sends a
 * device with no stored frontend to AuthFrontendActivity. Otherwise it initialises NetManager,
 * registers itself with the Controller as the screen and service listener, starts and binds
 * MSKDService, and signs in with or without the stored session. Screens are fragments stacked on
 * the mode-selection root, and laserMec decides where the next laser read goes. The service is
 * reached through a Messenger set on connection, and messages are dropped while it is absent.
 */
package svv.bil24.mskd;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Arrays;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetManager;
import server.protocol.mskd.net.listener.AuthListener;
import server.protocol.mskd.net.obj.AuthClient;

import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.dialog.PassDialogFragment;
import svv.bil24.mskd.fragment.BackFragment;
import svv.bil24.mskd.fragment.CameraMode;
import svv.bil24.mskd.fragment.ScannerFragment;
import svv.bil24.mskd.fragment.ScannerFragmentLaser;
import svv.bil24.mskd.fragment.ScannerFragmentMec;
import svv.bil24.mskd.fragment.ScannerFragmentMecLaser;
import svv.bil24.mskd.fragment.ScannerFragmentOnlyRead;
import svv.bil24.mskd.fragment.ScannerFragmentOnlyReadLaser;
import svv.bil24.mskd.fragment.ScanningMode;
import svv.bil24.mskd.fragment.SelectMecFragment;
import svv.bil24.mskd.fragment.SelectModeFragment;
import svv.bil24.mskd.fragment.SettingFragment;
import svv.bil24.mskd.fragment.actionevent.SelectActionEventFragment;
import svv.bil24.mskd.net.AndroidSender;
import svv.bil24.mskd.service.MSKDService;
import svv.bil24.mskd.service.ServiceConnectorListener;
import svv.bil24.mskd.storage.Memory;
import svv.bil24.mskd.storage.MemoryCommon;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.Session;
import svv.bil24.qr.R;

/**
 * Main screen behind the PIN: signs the session in, runs MSKDService and shows the screens the
 * Controller asks for. The Urovo laser scanner's reads arrive here as a broadcast.
 */
public class MainActivity extends AppCompatActivity implements ShowFragmentListener, ServiceConnectorListener, AuthListener {

    /**
     * The laser receiver listens for this action. It is registered in onResume and unregistered in
     * onPause, so reads arrive only while the activity is in front.
     */
    public static final String ACTION_DECODE_DATA = "android.intent.ACTION_DECODE_DATA";

    /**
     * The last BackFragment that reported itself as resumed; onBackPressed and the statistics menu
     * item consult it.
     */
    private BackFragment currentFragment;
    /**
     * What a laser read opens: null - Controller's laser listener, false - a ticket, true - a MEC.
     */
    private Boolean laserMec;

    /**
     * Null until the binding connects and again after a disconnect; sendToService drops messages
     * while it is null.
     */
    private Messenger service;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a binding that exists. It
     * stays false when onCreate leaves early for frontend registration.
     */
    private boolean bound = false;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new Messenger(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private final BroadcastReceiver laserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The array may hold more bytes than the read itself. The length extra, which defaults
            // to the whole array, trims it with Arrays.copyOf before the read is routed.
            byte[] barcode = intent.getByteArrayExtra("barocode");
            int length = intent.getIntExtra("length", barcode.length);
            // Only the byte value 's' maps to QR_CODE. Any other value, including the default 0
            // when the extra is missing, maps to BAR_CODE.
            BarcodeType type = intent.getByteExtra("barcodeType", (byte) 0) == 's' ? BarcodeType.QR_CODE : BarcodeType.BAR_CODE;
            onLaserRead(type, Arrays.copyOf(barcode, length));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBase dataBase = DataBase.getInstance(this);
        // AndroidSender takes its fid and token from the stored frontend, so without one,
        // registration runs instead and this activity finishes before setting anything else up.
        if (!dataBase.data.getFrontend().existFrontend()) {
            startActivity(new Intent(this, AuthFrontendActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setLogo(R.mipmap.logo_toolbar);
        }
        // The camera permission is only requested here and the result is not awaited, so setup
        // continues either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }

        // NetManager has to be initialised before the auth call further down, which goes through
        // it.
        NetManager.init(new AndroidSender());
        Controller controller = Controller.getInstance();
        controller.setFragmentListener(this);
        controller.setServiceConnectorListener(this);
        controller.detectingUrovo(Build.MODEL);

        // The service is both started and bound, so it keeps running after onDestroy unbinds it.
        Intent intent = new Intent(this, MSKDService.class);
        intent.putExtra(MSKDService.EXTRA_ZONE, MemoryCommon.isRealZone());
        startService(intent);
        bound = bindService(intent, connection, BIND_AUTO_CREATE);

        Session session = dataBase.data.getSession();
        // Signs in with the stored user and session id when a session is stored, and with nulls
        // otherwise; either way onAuth stores what the server returns.
        if (session.isAuth()) {
            NetManager.auth(this, session.getUserId(), session.getSessionId());
        } else {
            NetManager.auth(this, null, null);
        }

        // On recreation the FragmentManager restores the stack itself, so the root screen is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            showSelectModeFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(laserReceiver, new IntentFilter(ACTION_DECODE_DATA));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(laserReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bound) {
            unbindService(connection);
        }
    }

    @Override
    public void onAuth(AuthClient authClient) {
        // The returned session replaces the stored one, so the next requests through AndroidSender
        // carry it. The server's date and its pattern go to the Controller.
        DataBase.getInstance(this).data.updateSessionData(authClient.getUserId(), authClient.getSessionId());
        Controller.getInstance().setShift(authClient.getServerDate(), authClient.getPatternServerDate());
    }

    @Override
    public void onAuthFailed(NetException exception) {
        // Only failures flagged for the user are shown; any other failure is dropped silently.
        if (exception.isUserMessage()) {
            Dialogs.toast(this, exception.getMessage());
        }
    }

    private void onLaserRead(BarcodeType type, byte[] data) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        if (laserMec != null && (shown instanceof ScannerFragmentLaser || shown instanceof ScannerFragmentMecLaser)) {
            // the next read takes the place of the result shown, as its next-scan button would
            getSupportFragmentManager().popBackStack();
        }
        // With laserMec null the read goes to the Controller; true opens a MEC result screen and
        // false a ticket result screen. For example, after showScannerFragment(true) in laser
        // mode, laserMec is false, so a read opens ScannerFragmentLaser. A second read pops that
        // screen and opens a new one.
        if (laserMec == null) {
            Controller.getInstance().onLaserResult(type, data);
        } else if (laserMec) {
            showScannerFragmentMecLaser(type, data, true);
        } else {
            showScannerFragmentLaser(type, data, true);
        }
    }

    //--screens----------------------------------------------------------------------------------------------------------

    private void show(Fragment fragment) {
        // Each screen replaces the container and is pushed on the back stack, so Back returns to
        // the screen beneath it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * A laser read is only taken when the laser is asked for and chosen as the scanning mode.
     */
    private boolean useLaser(boolean laser) {
        return laser && Memory.getScanningMode() == ScanningMode.LASER;
    }

    /**
     * The mode screen is the root: every other screen is stacked on it.
     */
    @Override
    public void showSelectModeFragment() {
        // Clears the laser target first. On an empty container it adds the root without a
        // back-stack entry; otherwise it pops every stacked screen, which uncovers the root
        // already there.
        laserMec = null;
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.mainContainer) == null) {
            fm.beginTransaction().add(R.id.mainContainer, new SelectModeFragment()).commit();
        } else {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void showSelectActionEventFragment() {
        // Screens other than the two scanner choices clear laserMec, so laser reads made there go
        // to the Controller.
        laserMec = null;
        show(new SelectActionEventFragment());
    }

    @Override
    public void showSelectMecsFragment() {
        laserMec = null;
        show(new SelectMecFragment());
    }

    /**
     * With the laser the chosen screen stays and waits for reads, each of which opens its result on
     * top.
     */
    @Override
    public void showScannerFragment(boolean laser) {
        // In laser mode no screen is pushed: laserMec is set, a prompt is shown, and the current
        // screen stays until a read arrives. Otherwise the camera scanner is pushed.
        if (useLaser(laser)) {
            laserMec = false;
            Dialogs.toast(this, "Сканируйте билет");
        } else {
            show(new ScannerFragment());
        }
    }

    @Override
    public void showScannerFragmentLaser(BarcodeType barCodeType, byte[] info, boolean laser) {
        show(ScannerFragmentLaser.newInstance(barCodeType, info));
    }

    @Override
    public void showScannerFragmentMec(boolean laser) {
        // Works like showScannerFragment, except that later laser reads open the MEC result
        // screen.
        if (useLaser(laser)) {
            laserMec = true;
            Dialogs.toast(this, "Сканируйте МЭК");
        } else {
            show(new ScannerFragmentMec());
        }
    }

    @Override
    public void showScannerFragmentMecLaser(BarcodeType barCodeType, byte[] info, boolean laser) {
        show(ScannerFragmentMecLaser.newInstance(barCodeType, info));
    }

    @Override
    public void showScannerFragmentOnlyRead(boolean laser) {
        // Clears laserMec, so in laser mode reads go through the Controller rather than opening
        // result screens here.
        laserMec = null;
        show(useLaser(laser) ? new ScannerFragmentOnlyReadLaser() : new ScannerFragmentOnlyRead());
    }

    @Override
    public void showBeforeScannerFragment() {
        // Always asks for the laser, but useLaser still falls back to the camera screen when the
        // scanning mode is set to camera.
        showScannerFragment(true);
    }

    @Override
    public void showBeforeScannerFragmentMec() {
        showScannerFragmentMec(true);
    }

    @Override
    public void showSettingFragment() {
        laserMec = null;
        show(new SettingFragment());
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        // The cast assumes every screen reporting here is a BackFragment. Reaching the root also
        // clears laserMec, which covers a return by Back that never goes through
        // showSelectModeFragment.
        currentFragment = (BackFragment) fragment;
        if (fragment instanceof SelectModeFragment) {
            laserMec = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A screen left behind (another one is resumed over it) has no say.
        if (currentFragment != null && currentFragment.isResumed() && !currentFragment.canBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    //--menu-------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The scanning, camera and pass-mode items only store the choice in Memory, and screens
        // read it later. For example, useLaser reads the scanning mode at the next show call.
        switch (item.getItemId()) {
            case R.id.menuScanningLaser:
                Memory.setScanningMode(ScanningMode.LASER);
                return true;
            case R.id.menuScanningCamera:
                Memory.setScanningMode(ScanningMode.CAMERA);
                return true;
            case R.id.menuCameraPortrait:
                Memory.setCameraMode(CameraMode.PORTRAIT);
                return true;
            case R.id.menuCameraLandscape:
                Memory.setCameraMode(CameraMode.LANDSCAPE);
                return true;
            case R.id.menuPassModeIn:
                Memory.setScannerMode(ScannerFragment.MODE.CHECK_IN);
                return true;
            case R.id.menuPassModeOut:
                Memory.setScannerMode(ScannerFragment.MODE.CHECK_OUT);
                return true;
            case R.id.menuCheckMode:
                showSelectModeFragment();
                return true;
            case R.id.menuStatistic:
                // The second argument is true only when the current screen is one of the MEC
                // scanner screens.
                boolean mec = currentFragment instanceof ScannerFragmentMec || currentFragment instanceof ScannerFragmentMecLaser;
                PassDialogFragment.createByActionEvent(false, mec).show(getSupportFragmentManager(), null);
                return true;
            case R.id.menuSetting:
                showSettingFragment();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //--service----------------------------------------------------------------------------------------------------------

    private void sendToService(int what) {
        // Messages sent before the service connects or after it disconnects are dropped, and a
        // RemoteException from the service is ignored.
        if (service == null) {
            return;
        }
        try {
            service.send(Message.obtain(null, what));
        } catch (RemoteException ignored) {
        }
    }

    @Override
    public void sendToServiceWakeup() {
        sendToService(MSKDService.WAKEUP);
    }

    @Override
    public void sendToServiceGT() {
        sendToService(MSKDService.GET_TICKETS_STATUS);
    }

    @Override
    public void sendToServiceGTPause() {
        sendToService(MSKDService.GET_TICKETS_STATUS_PAUSE);
    }
}
