/*
 * Binds the ten annotated view fields of ScannerFragmentMecLaser to views in its inflated layout
 * and clears them again. Unlike the camera screen's binding it has no scanner, database panel,
 * loading or pass-count views, but it reuses the same result-panel ids.
 */
package svv.bil24.mskd.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class ScannerFragmentMecLaser$$ViewInjector {
  /**
   * Each view is required, so a layout without one of these ids fails the injection, and the
   * quoted field name identifies which view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final ScannerFragmentMecLaser target, Object source) {
    target.ticketPanel = (RelativeLayout) finder.findRequiredView(source, R.id.scannerFragmentMecPanel, "field 'ticketPanel'");
    target.tvTicketNumber = (TextView) finder.findRequiredView(source, R.id.scannerFragmentMecTVTicketNumber, "field 'tvTicketNumber'");
    target.tvValidation = (TextView) finder.findRequiredView(source, R.id.scannerFragmentMecTvValidation, "field 'tvValidation'");
    target.tvCity = (TextView) finder.findRequiredView(source, R.id.scannerFragmentMecTVCity, "field 'tvCity'");
    target.tvActionName = (TextView) finder.findRequiredView(source, R.id.scannerFragmentMecTVActionName, "field 'tvActionName'");
    target.tvCategory = (TextView) finder.findRequiredView(source, R.id.scannerFragmentMecTVCategory, "field 'tvCategory'");
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.scannerFragmentMecTVTime, "field 'tvTime'");
    target.tvPayDate = (TextView) finder.findRequiredView(source, R.id.scannerFragmentMecTVPayDate, "field 'tvPayDate'");
    target.buttonHistory = (Button) finder.findRequiredView(source, R.id.scannerFragmentMecButtonHistory, "field 'buttonHistory'");
    target.buttonNextScan = (Button) finder.findRequiredView(source, R.id.scannerFragmentMecButtonNextScan, "field 'buttonNextScan'");
  }

  /**
   * Nulls all ten fields; code touching them afterwards would get a NullPointerException.
   */
  public static void reset(ScannerFragmentMecLaser target) {
    target.ticketPanel = null;
    target.tvTicketNumber = null;
    target.tvValidation = null;
    target.tvCity = null;
    target.tvActionName = null;
    target.tvCategory = null;
    target.tvTime = null;
    target.tvPayDate = null;
    target.buttonHistory = null;
    target.buttonNextScan = null;
  }
}
