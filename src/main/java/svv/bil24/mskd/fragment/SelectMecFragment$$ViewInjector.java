/*
 * Binds the five views of the MEC selection layout to the fields of SelectMecFragment and later
 * clears them; inject fills the fields when the fragment calls ButterKnife.inject, and reset nulls
 * them again.
 */
package svv.bil24.mskd.fragment;

import butterknife.ButterKnife;

import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import svv.bil24.mskd.myelement.MyLoadingPanel;
import svv.bil24.mskd.myelement.MySwipeRefreshLayout;
import svv.bil24.qr.R;

public class SelectMecFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field name if the
   * layout has no view with that id. The fragment's code can therefore assume all five fields are
   * non-null after inject.
   */
  public static void inject(ButterKnife.Finder finder, final SelectMecFragment target, Object source) {
    target.refresh = ((MySwipeRefreshLayout) finder.findRequiredView(source, R.id.selectFragmentMecRefresh, "field 'refresh'"));
    target.spinnerCity = ((Spinner) finder.findRequiredView(source, R.id.selectFragmentMecSpinnerCity, "field 'spinnerCity'"));
    target.spinnerMec = ((Spinner) finder.findRequiredView(source, R.id.selectFragmentMecSpinnerMec, "field 'spinnerMec'"));
    target.button = ((Button) finder.findRequiredView(source, R.id.selectFragmentMecButton, "field 'button'"));
    target.loadingPanel = ((MyLoadingPanel) finder.findRequiredView(source, R.id.selectFragmentMecLoadingPanel, "field 'loadingPanel'"));
  }

  /**
   * Drops every view reference held by the fragment; the fields stay null until inject runs on a
   * new view.
   */
  public static void reset(SelectMecFragment target) {
    target.refresh = null;
    target.spinnerCity = null;
    target.spinnerMec = null;
    target.button = null;
    target.loadingPanel = null;
  }
}
