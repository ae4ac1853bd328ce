package zxing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's scanner view for layouts; decoding, the camera and the nested ResultHandler come from
 * dm7's view.
 */
public class ZXingScannerView extends me.dm7.barcodescanner.zxing.ZXingScannerView {

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
