package svv.bil24.mskd.myelement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress wheel with a line of text under it, shown while data loads.
 */
public class MyLoadingPanel extends LinearLayout {

    private TextView textView;

    public MyLoadingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The wheel is added first, so the text sits under it in the vertical layout.
        addView(new ProgressBar(context));
        textView = new TextView(context);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
