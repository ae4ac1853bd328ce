/*
 * Binds the single row_spn_tv text view of a spinner row holder by its id, and clears that
 * reference again on reset.
 */
package svv.bil24.mskd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class DefaultValueSpinnerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final svv.bil24.mskd.adapter.DefaultValueSpinnerAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.row_spn_tv, "field 'row_spn_tv'");
    target.row_spn_tv = (TextView) view;
  }

  public static void reset(svv.bil24.mskd.adapter.DefaultValueSpinnerAdapter.ViewHolder target) {
    target.row_spn_tv = null;
  }
}
