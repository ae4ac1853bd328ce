/*
 * Binds PassDialogFragment's three view fields from the inflated layout by resource id, and clears
 * them again on reset.
 */
package svv.bil24.mskd.dialog;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class PassDialogFragment$$ViewInjector {
    /**
     * findRequiredView fails with the given field description if an id is absent from source.
     */
    public static void inject(ButterKnife.Finder finder, final svv.bil24.mskd.dialog.PassDialogFragment target, Object source) {
        target.gridView = (android.widget.GridView) finder.findRequiredView(source, R.id.passDialogGridView, "field 'gridView'");
        target.loadingPanel = (svv.bil24.mskd.myelement.MyLoadingPanel) finder.findRequiredView(source, R.id.passDialogLoadPagePanel, "field 'loadingPanel'");
        target.tvInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.passDialogTVInfo, "field 'tvInfo'");
    }

    /**
     * Drops the view references so the fragment does not hold views it no longer shows.
     */
    public static void reset(svv.bil24.mskd.dialog.PassDialogFragment target) {
        target.gridView = null;
        target.loadingPanel = null;
        target.tvInfo = null;
    }
}
