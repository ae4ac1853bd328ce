/*
 * Tests the settings screen. The log checkbox is saved at once. The send button shows a toast when
 * there are no logs, and otherwise starts a chooser wrapping a mail built from the log rows. The
 * clear button deletes logs only after a confirming dialog. Recreating the activity while logs are
 * being read must still lead to the chooser and record no error.
 */
package svv.bil24.mskd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.MainActivity;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.qr.R;

public class SettingFragmentTest extends AppTest {

    @Test
    public void theLogSwitchIsStoredLogsGoByMailAndAreClearedAfterAYes() throws Exception {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.menuSetting);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SettingFragment);

        activity.findViewById(R.id.settingFragmentCheckBoxLog).performClick();
        // A single click on the checkbox turns logging on in storage.
        assertTrue(db().data.isWriteLog());

        activity.findViewById(R.id.settingFragmentButton).performClick();
        waitFor(() -> "Нет данных для отправки".equals(ShadowToast.getTextOfLatestToast()));

        db().log.addLog("MSKD SERVICE|destroy");
        activity.findViewById(R.id.settingFragmentButton).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the mail intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail text is built from the log rows: fields separated by '|', each row ending in
        // CRLF, the last field being the stored message.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("501|"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("|MSKD SERVICE|destroy\r\n"));

        activity.findViewById(R.id.settingFragmentClearButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Logs are cleared only by the dialog's positive action.
        reyDialog(activity).findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        assertEquals(0, db().log.getLogs().size());

        // the device is turned while the logs are read: the mail still opens
        db().log.addLog("MSKD SERVICE|destroy");
        // Holding the DataBase class monitor across the click and the recreate makes any reader
        // that synchronizes on it wait. The recreate therefore happens while the send is still in
        // progress.
        synchronized (DataBase.class) {
            activity.findViewById(R.id.settingFragmentButton).performClick();
            activity.recreate();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
        });
        // The interrupted send must not store an error.
        assertTrue(db().error.getErrorsNotSend().isEmpty());
    }
}
