/*
 * Each method asks for one screen, and laser requests the laser variant, which MainActivity
 * honours only in laser scanning mode. setCurrentFragment is how a resumed screen becomes the one
 * that Back consults.
 */
package svv.bil24.mskd;

import android.support.v4.app.Fragment;

import server.protocol.mskd.en.BarcodeType;

/**
 * Screens the app can switch to; MainActivity shows them, Controller passes calls on.
 */
public interface ShowFragmentListener {

    void showSelectModeFragment();

    void showSelectActionEventFragment();

    void showSelectMecsFragment();

    void showScannerFragment(boolean laser);

    void showScannerFragmentLaser(BarcodeType barCodeType, byte[] info, boolean laser);

    void showScannerFragmentMec(boolean laser);

    void showScannerFragmentMecLaser(BarcodeType barCodeType, byte[] info, boolean laser);

    void showScannerFragmentOnlyRead(boolean laser);

    void showBeforeScannerFragment();

    void showBeforeScannerFragmentMec();

    void showSettingFragment();

    void setCurrentFragment(Fragment fragment);
}
