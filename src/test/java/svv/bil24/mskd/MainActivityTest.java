/*
 * Tests MainActivity's start. After AUTH as device 1001, the mode buttons are enabled, the session
 * is stored with user 501 and the version line shows version, user id and fid. The zone label
 * appears only after setZone(false). With no stored device, the activity hands over to
 * registration.
 */
package svv.bil24.mskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import svv.bil24.mskd.storage.MemoryCommon;
import svv.bil24.qr.R;

public class MainActivityTest extends AppTest {

    @Test
    public void authEnablesTheModeButtonsAndShowsTheIds() throws Exception {
        MainActivity activity = startMain();

        assertTrue(activity.findViewById(R.id.selectModeFragmentButton2).isEnabled());
        assertTrue(db().data.getSession().isAuth());
        assertEquals(501, db().data.getSession().getUserId());
        TextView version = (TextView) activity.findViewById(R.id.selectModeFragmentVersion);
        // Combines version name 1.0, user id 501 from the AUTH reply and fid 1001.
        assertEquals("v.1.0 (ВАШ ID 501, FID 1001)", version.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.selectModeTVZone).getVisibility());
    }

    @Test
    public void theTestZoneIsLabelled() throws Exception {
        MemoryCommon.setZone(false);
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectModeTVZone).getVisibility());
    }

    @Test
    public void withoutAStoredFrontendTheRegistrationOpens() {
        // Built directly, not through startMain, so no device is stored. The activity finishes and
        // starts AuthFrontendActivity, and no server time has been received.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(AuthFrontendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Controller.getInstance().receivedServerTime());
    }
}
