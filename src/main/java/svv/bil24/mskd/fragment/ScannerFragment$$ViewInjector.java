/*
 * Binds every view field of ScannerFragment to a view in its layout and later clears those fields.
 * inject finds each id through the ButterKnife finder in the given source and casts the view to
 * the field's type. reset sets the same eighteen fields back to null. The fragment calls inject
 * from onCreateView, so these fields are null until then and must not be read earlier.
 */
package svv.bil24.mskd.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout fails here, and the quoted
   * text names the field in the finder's error. The cast after each lookup throws
   * ClassCastException if the layout holds a different view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final ScannerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scannerFragment, "field 'scanner'");
    target.scanner = (ZXingScannerView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentPanel, "field 'ticketPanel'");
    target.ticketPanel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentDBPanel, "field 'ticketDBPanel'");
    target.ticketDBPanel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVPasses, "field 'tvPasses'");
    target.tvPasses = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVLoading, "field 'tvLoading'");
    target.tvLoading = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentIcon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVDescription, "field 'tvDescription'");
    target.tvDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVTicketNumber, "field 'tvTicketNumber'");
    target.tvTicketNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVActionName, "field 'tvActionName'");
    target.tvActionName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVVenue, "field 'tvVenue'");
    target.tvVenue = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVTime, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVPrice, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVFio, "field 'tvFio'");
    target.tvFio = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVSeatInfo, "field 'tvSeatInfo'");
    target.tvSeatInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentTVPayDate, "field 'tvPayDate'");
    target.tvPayDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentButtonHistory, "field 'buttonHistory'");
    target.buttonHistory = (Button) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentButtonNextScan, "field 'buttonNextScan'");
    target.buttonNextScan = (Button) view;
    view = finder.findRequiredView(source, R.id.ticketFragmentButtonManualCheckIn, "field 'buttonManualCheckIn'");
    target.buttonManualCheckIn = (Button) view;
  }

  /**
   * Only the fields are nulled. Listeners set on the views and the view hierarchy itself are left
   * as they are, so after this call the fragment just drops its references.
   */
  public static void reset(ScannerFragment target) {
    target.scanner = null;
    target.ticketPanel = null;
    target.ticketDBPanel = null;
    target.tvPasses = null;
    target.tvLoading = null;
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
