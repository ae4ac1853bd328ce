/*
 * Checks the PIN keypad of AuthActivity. Each digit adds one star and delete removes one. The six
 * digits 1, 2, 0, 0, 0, 0 are entered without any activity being started.
 */
package svv.bil24.mskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

import svv.bil24.qr.R;

public class AuthActivityTest extends AppTest {

    @Test
    public void digitsAddStarsDeleteRemovesOneAndAWrongPinStays() {
        AuthActivity activity = launch(AuthActivity.class);
        TextView pass = (TextView) activity.findViewById(R.id.activityAuthPass);

        activity.findViewById(R.id.activityAuthTvNumeral1).performClick();
        activity.findViewById(R.id.activityAuthTvNumeral2).performClick();
        activity.findViewById(R.id.activityAuthTvNumeral3).performClick();
        assertEquals("***", pass.getText().toString());

        // The entry now holds two digits, 1 and 2.
        activity.findViewById(R.id.activityAuthTvDelete).performClick();
        assertEquals("**", pass.getText().toString());

        // Four zeros bring the entry to six digits, 120000, which shows six stars and starts
        // nothing.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.activityAuthTvNumeral0).performClick();
        }
        assertEquals("******", pass.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
