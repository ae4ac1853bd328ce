/*
 * Robolectric tests of the pass-history dialog. One test sends three passes straight to the test
 * server through the synchronous network manager. It then opens the dialog from a scanned ticket
 * and from the statistics menu, and checks the counts line and the row count. The other test opens
 * the dialog with a broken session and expects it to close without finishing the activity.
 * Starting the activity, choosing a session and polling are AppTest helpers.
 */
package svv.bil24.mskd.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.PassStatus;
import server.protocol.mskd.net.NetManagerSynch;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.Controller;
import svv.bil24.mskd.MainActivity;
import svv.bil24.mskd.fragment.ScannerFragment;
import svv.bil24.mskd.net.AndroidSenderSynch;
import svv.bil24.mskd.utils.Utils;
import svv.bil24.qr.R;

public class PassDialogFragmentTest extends AppTest {

    /**
     * Finds the dialog among the activity's current fragments. It returns null once the dialog is
     * dismissed, which the second test polls for.
     */
    private PassDialogFragment dialog(MainActivity activity) {
        return (PassDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PassDialogFragment).findFirst().orElse(null);
    }

    /**
     * Reads the summary text only after the grid has an adapter, so the assertion waits for the
     * dialog's data rather than just its layout.
     */
    private String info(PassDialogFragment dialog) throws Exception {
        GridView grid = (GridView) dialog.getView().findViewById(R.id.passDialogGridView);
        waitFor(() -> grid.getAdapter() != null);
        return ((TextView) dialog.getView().findViewById(R.id.passDialogTVInfo)).getText().toString();
    }

    /**
     * Session 1000 is chosen first, because the passes below are sent for that session and the
     * scanner must be shown to read a ticket.
     */
    @Test
    public void historyOfATicketAndOfTheSessionWithTheirCounts() throws Exception {
        MainActivity activity = startMain();
        chooseSession(activity, 1000);
        waitFor(() -> shown(activity) instanceof ScannerFragment);
        // Sets up a second, synchronous client and copies the app's current user and session into
        // it. The passes below then reach the server without going through the app's stored
        // passes.
        NetManagerSynch.init(new AndroidSenderSynch(Utils.address, Utils.port), "1", 1001, "token-1001");
        NetManagerSynch.setSessionData(db().data.getSession().getUserId(), db().data.getSession().getSessionId());
        String now = Controller.getInstance().getServerTimeAsString();
        // All three passes share one server time. Ticket 5001 enters and is then stopped, and
        // ticket 5003 enters; the expected counts below are built from these.
        NetManagerSynch.sendPass(1000, 5001L, PassStatus.CHECK_IN.getId(), BarcodeType.QR_CODE.getId(), now, "первый проход");
        NetManagerSynch.sendPass(1000, 5001L, PassStatus.STOP.getId(), BarcodeType.QR_CODE.getId(), now, "повторный проход");
        NetManagerSynch.sendPass(1000, 5003L, PassStatus.CHECK_IN.getId(), BarcodeType.BAR_CODE.getId(), now, "первый проход");

        ((ScannerFragment) shown(activity)).handleResult(new Result("2000000050010", null, null, BarcodeFormat.EAN_13));
        // Opens the history of the ticket now shown, then idles the main looper so the dialog
        // fragment gets attached.
        activity.findViewById(R.id.ticketFragmentButtonHistory).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // One ticket's history holds its check-in and its stop, hence one entry, one stop and two
        // grid rows.
        assertEquals("Вход - 1  Выход - 0  Стоп - 1", info(dialog(activity)));
        assertEquals(2, ((GridView) dialog(activity).getView().findViewById(R.id.passDialogGridView)).getAdapter().getCount());
        // Dismissed so that the next lookup finds the session dialog and not this one.
        dialog(activity).dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The statistics menu opens the same dialog for the whole session, so both tickets'
        // check-ins count: 2 entries and 1 stop.
        shadowOf(activity).clickMenuItem(R.id.menuStatistic);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Вход - 2  Выход - 0  Стоп - 1", info(dialog(activity)));
    }

    @Test
    public void aFailedRequestClosesTheDialog() throws Exception {
        MainActivity activity = startMain();
        // Replaces the stored session with user 501 and a token the test server is expected to
        // refuse, so the history request fails.
        db().data.updateSessionData(501, "expired");
        PassDialogFragment.createByTicket(5001, false).show(activity.getSupportFragmentManager(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dialog must go away on its own, and the failure must not finish the activity.
        waitFor(() -> dialog(activity) == null);
        assertFalse(activity.isFinishing());
    }
}
