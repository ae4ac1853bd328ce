/*
 * Binds the settings layout's log checkbox, send and clear buttons, and the privacy policy text to
 * SettingFragment; reset nulls all four.
 */
package svv.bil24.mskd.fragment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class SettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingFragment target, Object source) {
    // findRequiredView fails with the quoted field name when the id is missing. A successful
    // inject therefore leaves no field null.
    target.checkBox = ((CheckBox) finder.findRequiredView(source, R.id.settingFragmentCheckBoxLog, "field 'checkBox'"));
    target.button = ((Button) finder.findRequiredView(source, R.id.settingFragmentButton, "field 'button'"));
    target.clearButton = ((Button) finder.findRequiredView(source, R.id.settingFragmentClearButton, "field 'clearButton'"));
    target.textViewPolicy = ((TextView) finder.findRequiredView(source, R.id.settingFragmentPrivacyPolicyTextView, "field 'textViewPolicy'"));
  }

  public static void reset(SettingFragment target) {
    target.checkBox = null;
    target.button = null;
    target.clearButton = null;
    target.textViewPolicy = null;
  }
}
