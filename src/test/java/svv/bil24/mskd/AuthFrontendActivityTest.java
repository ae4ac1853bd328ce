/*
 * Tests the registration screen: a fid and token are typed and the button is pressed. A pair the
 * server accepts is stored and MainActivity opens. An empty field, a fid containing a non-digit
 * and a refused pair each show a toast and store nothing.
 */
package svv.bil24.mskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import svv.bil24.qr.R;

public class AuthFrontendActivityTest extends AppTest {

    /**
     * Each call launches a new activity, so every case starts from an empty form.
     */
    private AuthFrontendActivity register(String fid, String token) {
        AuthFrontendActivity activity = launch(AuthFrontendActivity.class);
        ((EditText) activity.findViewById(R.id.activityAuthFrontendETFid)).setText(fid);
        ((EditText) activity.findViewById(R.id.activityAuthFrontendETToken)).setText(token);
        activity.findViewById(R.id.activityAuthFrontendButton).performClick();
        return activity;
    }

    @Test
    public void anAcceptedPairIsStoredAndOpensTheMainScreen() throws Exception {
        AuthFrontendActivity activity = register("1001", "token-1001");
        // The server replies asynchronously; the activity finishing marks that the acceptance has
        // been handled.
        waitFor(() -> activity.isFinishing());

        assertEquals(1001, db().data.getFrontend().getFid());
        assertEquals("token-1001", db().data.getFrontend().getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldANonDigitFidAndARefusedPairAreNotStored() throws Exception {
        // The empty field and the non-digit fid are checked right after the click without waiting,
        // so these toasts appear without any server round trip.
        register("", "token-1001");
        assertEquals("Введите fid и токен", ShadowToast.getTextOfLatestToast());

        register("10a1", "token-1001");
        assertEquals("fid должен состоять только из цифр", ShadowToast.getTextOfLatestToast());

        AuthFrontendActivity activity = register("1001", "wrong");
        // The button being enabled again is taken as the sign that the refusal reply has been
        // handled.
        waitFor(() -> activity.findViewById(R.id.activityAuthFrontendButton).isEnabled());
        assertEquals("Неверный fid или токен", ShadowToast.getTextOfLatestToast());
        assertFalse(db().data.getFrontend().existFrontend());
        assertTrue(!activity.isFinishing());
    }
}
