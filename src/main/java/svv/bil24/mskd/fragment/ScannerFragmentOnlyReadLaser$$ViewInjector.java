/*
 * Binds the views of the laser ticket reader's layout to the fields of a
 * ScannerFragmentOnlyReadLaser and clears them again. inject looks each of the twelve views up by
 * resource id through ButterKnife's Finder and casts it, and reset nulls the same fields; this
 * layout has no camera view and has tvPreparing where the camera reader has tvLoading.
 */
package svv.bil24.mskd.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class ScannerFragmentOnlyReadLaser$$ViewInjector {
  /**
   * Any id missing from source makes findRequiredView fail with the quoted field name in its
   * message, and a view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final svv.bil24.mskd.fragment.ScannerFragmentOnlyReadLaser target, Object source) {
    target.ticketPanel = (RelativeLayout) finder.findRequiredView(source, R.id.ticketFragmentPanel, "field 'ticketPanel'");
    target.tvPreparing = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVPreparing, "field 'tvPreparing'");
    target.tvTicketNumber = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVTicketNumber, "field 'tvTicketNumber'");
    target.tvActionName = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVActionName, "field 'tvActionName'");
    target.tvVenue = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVVenue, "field 'tvVenue'");
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVTime, "field 'tvTime'");
    target.tvPrice = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVPrice, "field 'tvPrice'");
    target.tvFio = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVFio, "field 'tvFio'");
    target.tvSeatInfo = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVSeatInfo, "field 'tvSeatInfo'");
    target.tvPayDate = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVPayDate, "field 'tvPayDate'");
    target.buttonHistory = (Button) finder.findRequiredView(source, R.id.ticketFragmentButtonHistory, "field 'buttonHistory'");
    target.buttonNextScan = (Button) finder.findRequiredView(source, R.id.ticketFragmentButtonNextScan, "field 'buttonNextScan'");
  }

  /**
   * Afterwards the fragment's handlers that read ticketPanel or the buttons must not run until
   * inject is called again.
   */
  public static void reset(svv.bil24.mskd.fragment.ScannerFragmentOnlyReadLaser target) {
    target.ticketPanel = null;
    target.tvPreparing = null;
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
  }
}
