/*
 * Binds the twelve views of AuthActivity's PIN pad to the activity's fields: the masked password
 * display, digit keys tv0 to tv9 and the delete key. inject looks up each view by id through the
 * Finder, casts it to TextView and stores it. reset sets the same fields back to null, so the
 * views can't be used again until inject runs.
 */
package svv.bil24.mskd;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

//Generated code from Butter Knife. Do not modify!
public class AuthActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source; the quoted field name only labels
   * that error. The lookups don't depend on each other, so their order doesn't matter, and tv9
   * coming after tvDelete changes nothing.
   */
  public static void inject(final ButterKnife.Finder finder, final svv.bil24.mskd.AuthActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activityAuthPass, "field 'tvPass'");
    // The cast throws ClassCastException if the layout element with this id is not a TextView, and
    // the fields below are handled the same way.
    target.tvPass = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral0, "field 'tv0'");
    target.tv0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral2, "field 'tv2'");
    target.tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral3, "field 'tv3'");
    target.tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral4, "field 'tv4'");
    target.tv4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral5, "field 'tv5'");
    target.tv5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral6, "field 'tv6'");
    target.tv6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral7, "field 'tv7'");
    target.tv7 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral8, "field 'tv8'");
    target.tv8 = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvDelete, "field 'tvDelete'");
    target.tvDelete = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAuthTvNumeral9, "field 'tv9'");
    target.tv9 = (TextView) view;
  }

  /**
   * Drops every view reference that inject set.
   */
  public static void reset(svv.bil24.mskd.AuthActivity target) {
    target.tvPass = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tvDelete = null;
    target.tv9 = null;
  }
}
