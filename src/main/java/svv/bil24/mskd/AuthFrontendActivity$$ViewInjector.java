/*
 * Binds AuthFrontendActivity's fid field, token field and submit button by view id, and reset sets
 * all three back to null.
 */
package svv.bil24.mskd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

//Generated code from Butter Knife. Do not modify!
public class AuthFrontendActivity$$ViewInjector {
  /**
   * Each lookup throws if its id is missing from source, and the casts require the two inputs to
   * be EditTexts and the submit view to be a Button.
   */
  public static void inject(final ButterKnife.Finder finder, final svv.bil24.mskd.AuthFrontendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activityAuthFrontendETFid, "field 'eTFid'");
    target.eTFid = (EditText) view;
    view = finder.findRequiredView(source, R.id.activityAuthFrontendETToken, "field 'eTToken'");
    target.eTToken = (EditText) view;
    view = finder.findRequiredView(source, R.id.activityAuthFrontendButton, "field 'button'");
    target.button = (Button) view;
  }

  public static void reset(svv.bil24.mskd.AuthFrontendActivity target) {
    target.eTFid = null;
    target.eTToken = null;
    target.button = null;
  }
}
