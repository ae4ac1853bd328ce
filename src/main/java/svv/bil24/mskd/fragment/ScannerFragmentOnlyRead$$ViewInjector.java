/*
 * Binds the views of the camera ticket reader's layout to the fields of a ScannerFragmentOnlyRead
 * and later clears them. inject looks each view up by resource id through ButterKnife's Finder and
 * casts it to its field's type, and reset nulls the same thirteen fields. The fragment reaches
 * inject through its ButterKnife.inject(this, view) call in onCreateView, so every field is set
 * before its listeners and lifecycle methods use it.
 */
package svv.bil24.mskd.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragmentOnlyRead$$ViewInjector {
  /**
   * findRequiredView fails when source has no view with the given id, and the quoted field name
   * only goes into that error text; a view of another type fails at the cast, so the layout and
   * the field types must agree.
   */
  public static void inject(ButterKnife.Finder finder, final svv.bil24.mskd.fragment.ScannerFragmentOnlyRead target, Object source) {
    target.scanner = (ZXingScannerView) finder.findRequiredView(source, R.id.scannerFragment, "field 'scanner'");
    target.ticketPanel = (RelativeLayout) finder.findRequiredView(source, R.id.ticketFragmentPanel, "field 'ticketPanel'");
    target.tvLoading = (TextView) finder.findRequiredView(source, R.id.ticketFragmentTVLoading, "field 'tvLoading'");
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
   * After reset every bound field is null, so code such as canBackPress, which reads ticketPanel,
   * must not run until inject is called again.
   */
  public static void reset(svv.bil24.mskd.fragment.ScannerFragmentOnlyRead target) {
    target.scanner = null;
    target.ticketPanel = null;
    target.tvLoading = null;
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
