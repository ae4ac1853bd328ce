/*
 * A lazily created singleton that relays calls: each show call, service call and laser result goes
 * to whichever ShowFragmentListener, ServiceConnectorListener or LaserListener was last set, and
 * is dropped if none is. It also keeps the offset between the device and server clocks, taken from
 * a server date string, so getServerTime can report server time. A flag records whether the device
 * model starts with UBXI6200.
 */
package svv.bil24.mskd;

import android.support.v4.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.net.obj.SendPassServer;

import svv.bil24.mskd.service.ServiceConnectorListener;
import svv.bil24.mskd.utils.Utils;

public class Controller implements ShowFragmentListener, ServiceConnectorListener, LaserListener {

    private ShowFragmentListener fragmentListener;
    private ServiceConnectorListener serviceConnectorListener;
    private LaserListener laserListener;

    /**
     * Device clock minus server clock, in milliseconds; it stays null until setShift runs, and
     * receivedServerTime reports whether it has.
     */
    private Long shiftTime = null;

    /**
     * Only detectingUrovo changes this, and only to true; nothing here sets it back.
     */
    private boolean urovo = false;

    private static Controller instance;

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static Controller getInstance() {
        if (instance == null) instance = new Controller();
        return instance;
    }

    public boolean isUrovo() {
        return urovo;
    }

    public void detectingUrovo(String model) {
        if (model == null) return;
        // Trimming and upper-casing make the match ignore case and outer spaces, so " ubxi6200-x "
        // becomes "UBXI6200-X" and matches.
        String str = model.trim().toUpperCase();
        if (str.startsWith("UBXI6200")) {
            urovo = true;
        }
    }

    public void setLaserListener(LaserListener laserListener) {
        this.laserListener = laserListener;
    }

    public void setServiceConnectorListener(ServiceConnectorListener serviceConnectorListener) {
        this.serviceConnectorListener = serviceConnectorListener;
    }

    public void setShift(String date, String pattern) {
        try {
            // Parses with the device's default time zone and locale. An unparsable date sets the
            // shift to 0, and receivedServerTime still returns true.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date d = sdf.parse(date);
            // Worked example: if the device reads 10:00:05 and the server date is 10:00:00,
            // shiftTime is 5000, so getServerTime is 5 s behind the device clock.
            shiftTime = System.currentTimeMillis() - d.getTime();
        } catch (ParseException ignored) {
            shiftTime = 0L;
        }
    }

    public long getServerTime() {
        // Before setShift has run, this is just the device clock.
        return System.currentTimeMillis() - (shiftTime == null ? 0 : shiftTime);
    }

    public String getServerTimeAsString() {
        Date date = new Date(getServerTime());
        // Formats with SendPassServer's server date pattern.
        return Utils.dateFormat(date, SendPassServer.getPatternServerDate());
    }

    public boolean receivedServerTime() {
        return shiftTime != null;
    }

    public void setFragmentListener(ShowFragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void showSelectModeFragment() {
        // This and every forwarder below do nothing when no listener is set, so calls made before
        // setup are lost, not queued.
        if (fragmentListener != null) fragmentListener.showSelectModeFragment();
    }

    @Override
    public void showSelectActionEventFragment() {
        if (fragmentListener != null) fragmentListener.showSelectActionEventFragment();
    }

    @Override
    public void showSelectMecsFragment() {
        if (fragmentListener != null) fragmentListener.showSelectMecsFragment();
    }

    @Override
    public void showScannerFragment(boolean laser) {
        if (fragmentListener != null) fragmentListener.showScannerFragment(laser);
    }

    @Override
    public void showScannerFragmentLaser(BarcodeType barCodeType, byte[] info, boolean laser) {
        if (fragmentListener != null) fragmentListener.showScannerFragmentLaser(barCodeType, info, laser);
    }

    @Override
    public void showScannerFragmentMec(boolean laser) {
        if (fragmentListener != null) fragmentListener.showScannerFragmentMec(laser);
    }

    @Override
    public void showScannerFragmentMecLaser(BarcodeType barCodeType, byte[] info, boolean laser) {
        if (fragmentListener != null) fragmentListener.showScannerFragmentMecLaser(barCodeType, info, laser);
    }

    @Override
    public void showScannerFragmentOnlyRead(boolean laser) {
        if (fragmentListener != null) fragmentListener.showScannerFragmentOnlyRead(laser);
    }

    @Override
    public void showBeforeScannerFragment() {
        if (fragmentListener != null) fragmentListener.showBeforeScannerFragment();
    }

    @Override
    public void showBeforeScannerFragmentMec() {
        if (fragmentListener != null) fragmentListener.showBeforeScannerFragmentMec();
    }

    @Override
    public void showSettingFragment() {
        if (fragmentListener != null) fragmentListener.showSettingFragment();
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        if (fragmentListener != null) fragmentListener.setCurrentFragment(fragment);
    }

    @Override
    public void sendToServiceWakeup() {
        if (serviceConnectorListener != null) serviceConnectorListener.sendToServiceWakeup();
    }

    @Override
    public void sendToServiceGT() {
        if (serviceConnectorListener != null) serviceConnectorListener.sendToServiceGT();
    }

    @Override
    public void sendToServiceGTPause() {
        if (serviceConnectorListener != null) serviceConnectorListener.sendToServiceGTPause();
    }

    @Override
    public void onLaserResult(BarcodeType barCodeType, byte[] info) {
        // Scanner results go only to the single LaserListener last set.
        if (laserListener != null) laserListener.onLaserResult(barCodeType, info);
    }
}
