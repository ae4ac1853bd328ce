/*
 * Checks the laser-scanner flow for a ticket session. After laser scanning is switched on and
 * session 1000 is chosen, each read fed through AppTest.laser shows a verdict screen. The
 * next-scan button leads back to the session choice, and every read is stored as an unsent pass,
 * including a read made while a verdict is already shown.
 */
package svv.bil24.mskd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.PassStatus;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.MainActivity;
import svv.bil24.mskd.fragment.actionevent.SelectActionEventFragment;
import svv.bil24.mskd.qr.Tickets;
import svv.bil24.mskd.storage.sql.db.Pass;
import svv.bil24.qr.R;

public class ScannerFragmentLaserTest extends AppTest {

    @Test
    public void eachLaserReadOpensItsVerdictAndTheNextScanGoesBack() throws Exception {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.menuScanningLaser);
        activity.findViewById(R.id.selectModeFragmentButton1).performClick();
        chooseSession(activity, 1000);
        // The toast asking to scan a ticket shows that the session is chosen and the laser screen
        // is waiting.
        waitFor(() -> "Сканируйте билет".equals(ShadowToast.getTextOfLatestToast()));

        laser(activity, Tickets.qr(5001, 1000, "19:00", "Иванов Иван"), 's');
        // The verdict for the first read of ticket 5001 is a first pass, with the holder name
        // taken from the QR text.
        assertTrue(shown(activity) instanceof ScannerFragmentLaser);
        TextView description = (TextView) activity.findViewById(R.id.ticketFragmentTVDescription);
        assertEquals("первый проход", description.getText().toString());
        assertEquals("ФИО: Иванов Иван", ((TextView) activity.findViewById(R.id.ticketFragmentTVFio)).getText().toString());

        activity.findViewById(R.id.ticketFragmentButtonNextScan).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // In laser mode the next-scan button leads back to the session choice fragment, not to a
        // camera view.
        assertTrue(shown(activity) instanceof SelectActionEventFragment);

        laser(activity, "2000000050010", 'd');
        description = (TextView) activity.findViewById(R.id.ticketFragmentTVDescription);
        assertEquals("повторный проход", description.getText().toString());
        // Index 1 is the second stored pass, the bar code read. Its repeat verdict is saved as
        // STOP with the bar code type rather than QR.
        Pass pass = db().pass.getPassesNotSend().get(1);
        assertEquals(PassStatus.STOP, pass.getStatus());
        assertEquals(BarcodeType.BAR_CODE, pass.getBarCodeType());

        // a read over a shown verdict takes its place, and the next scan goes back to waiting
        laser(activity, Tickets.qr(5002, 1000, "19:00", null), 's');
        activity.findViewById(R.id.ticketFragmentButtonNextScan).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SelectActionEventFragment);
        // Three reads give three unsent passes, so the read made over a shown verdict was stored
        // as well.
        assertEquals(3, db().pass.getPassesNotSend().size());
    }
}
