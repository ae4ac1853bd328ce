/*
 * Binds every view field of SelectActionEventFragment to the view with its layout id found under a
 * source object, and clears those fields again. inject asks the finder for each required id, casts
 * the result to the field's declared widget type and stores it on the target; reset sets the same
 * fields back to null. The fragment's ButterKnife.inject call in onCreateView reaches inject with
 * the fragment's root view as source. reset leaves the fragment holding no references to views it
 * no longer owns.
 */
package svv.bil24.mskd.fragment.actionevent;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class SelectActionEventFragment$$ViewInjector {
  /**
   * Each cast must match the widget class declared in the layout, or inject throws
   * ClassCastException. When an id is absent, findRequiredView fails, and the quoted string names
   * the field in that error so the missing view can be traced.
   */
  public static void inject(ButterKnife.Finder finder, final svv.bil24.mskd.fragment.actionevent.SelectActionEventFragment target, Object source) {
    target.refresh = (svv.bil24.mskd.myelement.MySwipeRefreshLayout) finder.findRequiredView(source, R.id.saeFragmentRefresh, "field 'refresh'");
    target.mainPanel = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.saeFragmentMainPanel, "field 'mainPanel'");
    target.spinnerCity = (com.rey.material.widget.Spinner) finder.findRequiredView(source, R.id.saeFragmentSpinnerCity, "field 'spinnerCity'");
    target.spinnerVenue = (com.rey.material.widget.Spinner) finder.findRequiredView(source, R.id.saeFragmentSpinnerVenue, "field 'spinnerVenue'");
    target.spinnerAction = (com.rey.material.widget.Spinner) finder.findRequiredView(source, R.id.saeFragmentSpinnerAction, "field 'spinnerAction'");
    target.dayPanel = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.saeFragmentDayPanel, "field 'dayPanel'");
    target.tvDayOfWeek = (android.widget.TextView) finder.findRequiredView(source, R.id.saeFragmentTextViewDayOfWeek, "field 'tvDayOfWeek'");
    target.tvDayOfMonth = (android.widget.TextView) finder.findRequiredView(source, R.id.saeFragmentTextViewDayOfMonth, "field 'tvDayOfMonth'");
    target.tvMonth = (android.widget.TextView) finder.findRequiredView(source, R.id.saeFragmentTextViewMonth, "field 'tvMonth'");
    target.tvYear = (android.widget.TextView) finder.findRequiredView(source, R.id.saeFragmentTextViewYear, "field 'tvYear'");
    // The cast is to the package's own multi-row radio group, so the layout must declare that
    // class rather than a plain RadioGroup.
    target.radioGroup = (svv.bil24.mskd.fragment.actionevent.MultiRowsRadioGroup) finder.findRequiredView(source, R.id.saeFragmentRadioGroup, "field 'radioGroup'");
    target.button = (com.rey.material.widget.Button) finder.findRequiredView(source, R.id.saeFragmentButton, "field 'button'");
    // The five loading panels are looked up like every other field; the fragment shows each one
    // while a different request is pending.
    target.loadingPanel1 = (svv.bil24.mskd.myelement.MyLoadingPanel) finder.findRequiredView(source, R.id.saeFragmentLoadingPanel1, "field 'loadingPanel1'");
    target.loadingPanel2 = (svv.bil24.mskd.myelement.MyLoadingPanel) finder.findRequiredView(source, R.id.saeFragmentLoadingPanel2, "field 'loadingPanel2'");
    target.loadingPanel3 = (svv.bil24.mskd.myelement.MyLoadingPanel) finder.findRequiredView(source, R.id.saeFragmentLoadingPanel3, "field 'loadingPanel3'");
    target.loadingPanel4 = (svv.bil24.mskd.myelement.MyLoadingPanel) finder.findRequiredView(source, R.id.saeFragmentLoadingPanel4, "field 'loadingPanel4'");
    target.loadingPanel5 = (svv.bil24.mskd.myelement.MyLoadingPanel) finder.findRequiredView(source, R.id.saeFragmentLoadingPanel5, "field 'loadingPanel5'");
  }

  /**
   * Nulls exactly the seventeen fields that inject assigns. A field added to inject must be added
   * here too, or its view stays referenced after release.
   */
  public static void reset(svv.bil24.mskd.fragment.actionevent.SelectActionEventFragment target) {
    target.refresh = null;
    target.mainPanel = null;
    target.spinnerCity = null;
    target.spinnerVenue = null;
    target.spinnerAction = null;
    target.dayPanel = null;
    target.tvDayOfWeek = null;
    target.tvDayOfMonth = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.radioGroup = null;
    target.button = null;
    target.loadingPanel1 = null;
    target.loadingPanel2 = null;
    target.loadingPanel3 = null;
    target.loadingPanel4 = null;
    target.loadingPanel5 = null;
  }
}
