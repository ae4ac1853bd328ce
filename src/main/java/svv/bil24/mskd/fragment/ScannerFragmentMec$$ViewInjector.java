/*
 * Binds the fourteen annotated view fields of ScannerFragmentMec to views from its inflated
 * layout, looked up by resource id, and can clear them again. ButterKnife.inject(this, view) in
 * the fragment's onCreateView reaches inject here, so every field is set before the click
 * listeners, the delayed runnable and the timer touch it.
 */
package svv.bil24.mskd.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragmentMec$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, so a layout missing any of these ids fails the
     * whole injection, and the quoted field name identifies the missing view. Each result is cast
     * to the field's type, so a view of a different class under the same id fails with a
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ScannerFragmentMec target, Object source) {
        target.scanner = (ZXingScannerView) finder.findRequiredView(source, R.id.scannerFragmentMec, "field 'scanner'");
        target.ticketPanel = (RelativeLayout) finder.findRequiredView(source, R.id.scannerFragmentMecPanel, "field 'ticketPanel'");
        target.ticketDBPanel = (RelativeLayout) finder.findRequiredView(source, R.id.ticketFragmentMecDBPanel, "field 'ticketDBPanel'");
        target.tvPasses = (TextView) finder.findRequiredView(source, R.id.ticketFragmentMecTVPasses, "field 'tvPasses'");
        target.tvLoading = (TextView) finder.findRequiredView(source, R.id.scannerFragmentMecTVLoading, "field 'tvLoading'");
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
     * Sets every bound field back to null. Any listener, timer task or posted runnable that runs
     * afterwards and reads one of these fields would get a NullPointerException.
     */
    public static void reset(ScannerFragmentMec target) {
        target.scanner = null;
        target.ticketPanel = null;
        target.ticketDBPanel = null;
        target.tvPasses = null;
        target.tvLoading = null;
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
