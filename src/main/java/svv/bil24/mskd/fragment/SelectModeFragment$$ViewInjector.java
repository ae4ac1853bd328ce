/*
 * Connects the mode screen's layout to SelectModeFragment. It assigns the panel, three buttons and
 * three text views, and routes each button's clicks to its matching onClickButton method. reset
 * nulls the same seven fields.
 */
package svv.bil24.mskd.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class SelectModeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectModeFragment target, Object source) {
    View view;
    target.mainPanel = ((RelativeLayout) finder.findRequiredView(source, R.id.selectModeFragmentMainPanel, "field 'mainPanel'"));
    // One lookup serves both the button1 field and its click listener. The listener calls
    // target.onClickButton1, so a click reaches the fragment's @OnClick method. The next two
    // buttons follow the same pattern.
    view = finder.findRequiredView(source, R.id.selectModeFragmentButton1, "field 'button1' and method 'onClickButton1'");
    target.button1 = ((Button) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClickButton1();
      }
    });
    view = finder.findRequiredView(source, R.id.selectModeFragmentButton2, "field 'button2' and method 'onClickButton2'");
    target.button2 = ((Button) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClickButton2();
      }
    });
    view = finder.findRequiredView(source, R.id.selectModeFragmentButton3, "field 'button3' and method 'onClickButton3'");
    target.button3 = ((Button) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClickButton3();
      }
    });
    target.tvInfo = ((TextView) finder.findRequiredView(source, R.id.selectModeFragmentTextViewInfo, "field 'tvInfo'"));
    target.tvZone = ((TextView) finder.findRequiredView(source, R.id.selectModeTVZone, "field 'tvZone'"));
    target.tvVersion = ((TextView) finder.findRequiredView(source, R.id.selectModeFragmentVersion, "field 'tvVersion'"));
  }

  /**
   * Only the field references are cleared; the click listeners stay on the old views, which still
   * hold the fragment.
   */
  public static void reset(SelectModeFragment target) {
    target.mainPanel = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.tvInfo = null;
    target.tvZone = null;
    target.tvVersion = null;
  }
}
