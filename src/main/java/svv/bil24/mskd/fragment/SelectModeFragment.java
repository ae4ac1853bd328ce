/*
 * Start screen: three buttons open the action-event selection, the MEC selection, or a read-only
 * scanner. While the screen is resumed, a Timer asks Controller every second whether server time
 * has arrived. Once it has, buttons 1 and 2 are enabled, the info text is cleared, and the version
 * line gains the user id and FID from the database. Then polling stops. All four inherited menu
 * items are hidden here.
 */
package svv.bil24.mskd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.storage.MemoryCommon;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.utils.Utils;
import svv.bil24.qr.R;

public class SelectModeFragment extends FragmentMenu {
    @InjectView(R.id.selectModeFragmentMainPanel)
    RelativeLayout mainPanel;
    @InjectView(R.id.selectModeFragmentButton1)
    Button button1;
    @InjectView(R.id.selectModeFragmentButton2)
    Button button2;
    @InjectView(R.id.selectModeFragmentButton3)
    Button button3;
    @InjectView(R.id.selectModeFragmentTextViewInfo)
    TextView tvInfo;
    @InjectView(R.id.selectModeTVZone)
    TextView tvZone;
    @InjectView(R.id.selectModeFragmentVersion)
    TextView tvVersion;

    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_select_mode, container, false);
        ButterKnife.inject(this, root);
        getActivity().setTitle("  МСКД Kraftnum");
        // The host activity must be an AppCompatActivity, or this cast throws. The up arrow is
        // turned off for this screen.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null){
            ab.setDisplayHomeAsUpEnabled(false);
        }
        tvVersion.setText("v." + Utils.getVersionName(getContext()));
        tvInfo.setText("получение данных...");

        // The zone label appears only when MemoryCommon reports a zone other than the real one.
        if (MemoryCommon.isRealZone()){
            tvZone.setVisibility(View.GONE);
        } else {
            tvZone.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @OnClick(R.id.selectModeFragmentButton1)
    public void onClickButton1(){
        Controller.getInstance().showSelectActionEventFragment();
    }

    @OnClick(R.id.selectModeFragmentButton2)
    public void onClickButton2(){
        Controller.getInstance().showSelectMecsFragment();
    }

    @OnClick(R.id.selectModeFragmentButton3)
    public void onClickButton3(){
        Controller.getInstance().showScannerFragmentOnlyRead(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Controller.getInstance().sendToServiceGTPause();
        mainPanel.setVisibility(View.VISIBLE);
        // A new Timer is made on every resume because a cancelled Timer cannot be scheduled again.
        // The first check runs at once (delay 0), then every 1000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view changes are posted to
                // button1's UI thread.
                button1.post(new Runnable() {
                    public void run() {
                        if (Controller.getInstance().receivedServerTime()){
                            // активируем если серверное время получено
                            button1.setEnabled(true);
                            button2.setEnabled(true);
                            tvInfo.setText("");
                            DataBase db = DataBase.getInstance(getContext());
                            long userId = db.data.getSession().getUserId();
                            long fid = db.data.getFrontend().getFid();
                            tvVersion.setText("v." + Utils.getVersionName(getContext()) + " (ВАШ ID " + userId + ", FID " + fid + ")");
                            // Cancelling from inside the posted Runnable ends polling after the
                            // first success. Otherwise the database would be read and the text
                            // reset every second.
                            timer.cancel();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The panel is hidden while paused; onResume shows it again.
        mainPanel.setVisibility(View.GONE);
        // timer is null if onPause runs before any resume; cancelling keeps the posts off views
        // that are being paused.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // These four items belong to FragmentMenu and are hidden only after super has run.
        menuPassMode.setVisible(false);
        menuCheckMode.setVisible(false);
        menuStatistic.setVisible(false);
        menuSetting.setVisible(false);
    }

    @Override
    public boolean canBackPress() {
        // Always returns true on this screen.
        return true;
    }
}
