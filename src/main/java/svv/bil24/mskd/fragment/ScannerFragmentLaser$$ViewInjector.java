/*
 * Binds the fourteen widgets of the laser scanner result layout to the matching package-private
 * fields of ScannerFragmentLaser, and clears them again. inject is reached through
 * ButterKnife.inject(this, view) in the fragment's onCreateView, so it must run before any of
 * those fields is read; reset sets the same fields back to null.
 */
package svv.bil24.mskd.fragment;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class ScannerFragmentLaser$$ViewInjector {
  /**
   * source is the inflated root view. Each lookup goes by a layout id and casts the result to the
   * declared widget type, so an id on a different widget class fails with a cast error. A missing
   * id fails inside findRequiredView with an error naming the quoted field.
   */
  public static void inject(ButterKnife.Finder finder, final svv.bil24.mskd.fragment.ScannerFragmentLaser target, Object source) {
    target.ticketPanel = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.ticketFragmentPanel, "field 'ticketPanel'");
    target.icon = (android.widget.ImageView) finder.findRequiredView(source, R.id.ticketFragmentIcon, "field 'icon'");
    target.tvDescription = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVDescription, "field 'tvDescription'");
    target.tvTicketNumber = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVTicketNumber, "field 'tvTicketNumber'");
    target.tvActionName = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVActionName, "field 'tvActionName'");
    target.tvVenue = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVVenue, "field 'tvVenue'");
    target.tvTime = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVTime, "field 'tvTime'");
    target.tvPrice = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVPrice, "field 'tvPrice'");
    target.tvFio = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVFio, "field 'tvFio'");
    target.tvSeatInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVSeatInfo, "field 'tvSeatInfo'");
    target.tvPayDate = (android.widget.TextView) finder.findRequiredView(source, R.id.ticketFragmentTVPayDate, "field 'tvPayDate'");
    target.buttonHistory = (android.widget.Button) finder.findRequiredView(source, R.id.ticketFragmentButtonHistory, "field 'buttonHistory'");
    target.buttonNextScan = (android.widget.Button) finder.findRequiredView(source, R.id.ticketFragmentButtonNextScan, "field 'buttonNextScan'");
    target.buttonManualCheckIn = (android.widget.Button) finder.findRequiredView(source, R.id.ticketFragmentButtonManualCheckIn, "field 'buttonManualCheckIn'");
  }

  /**
   * Undoes inject field by field; after it, any use of these widgets hits a null reference until
   * inject runs again.
   */
  public static void reset(svv.bil24.mskd.fragment.ScannerFragmentLaser target) {
    target.ticketPanel = null;
    target.icon = null;
    target.tvDescription = null;
    target.tvTicketNumber = null;
    target.tvActionName = null;
    target.tvVenue = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvFio = null;
    target.tvSeatInfo = null;
    target.tvPayDate = null;
    target.buttonHistory = null;
    target.buttonNextScan = null;
    target.buttonManualCheckIn = null;
  }
}
