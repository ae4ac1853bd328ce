/*
 * Camera-scanner tests for session 1000. open reaches the scanner, scan feeds a decoded result to
 * handleResult and returns the verdict text, and lastPass reads the newest unsent pass. The tests
 * cover first and repeat entry, the exit-mode rules and refunded tickets. They also cover manual
 * admission of an unknown ticket of the session, and refusals for another session and for an
 * unknown bar code.
 */
package svv.bil24.mskd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.protocol.mskd.en.PassStatus;
import server.protocol.mskd.net.obj.extra.ExtraTicket;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.MainActivity;
import svv.bil24.mskd.qr.Tickets;
import svv.bil24.mskd.storage.sql.db.Pass;
import svv.bil24.qr.R;

public class ScannerFragmentTest extends AppTest {

    /**
     * Both fields are set by open; each test calls it first, because scan and lastPass use them.
     */
    private MainActivity activity;
    private ScannerFragment scanner;

    private void open() throws Exception {
        activity = startMain();
        chooseSession(activity, 1000);
        waitFor(() -> shown(activity) instanceof ScannerFragment);
        scanner = (ScannerFragment) shown(activity);
    }

    /**
     * The verdict is read from the description view right after the call, so these tests rely on
     * handleResult updating that view before it returns.
     */
    private String scan(String text, BarcodeFormat format) {
        scanner.handleResult(new Result(text, null, null, format));
        return ((TextView) activity.findViewById(R.id.ticketFragmentTVDescription)).getText().toString();
    }

    /**
     * Takes the newest pass to be the last in the unsent list, which assumes insertion order; it
     * throws on an empty list.
     */
    private Pass lastPass() {
        List<Pass> passes = db().pass.getPassesNotSend();
        return passes.get(passes.size() - 1);
    }

    @Test
    public void aFirstEntryGoesARepeatStopsAndEveryPassIsStored() throws Exception {
        open();

        assertEquals("первый проход", scan(Tickets.qr(5001, 1000, "19:00", null), BarcodeFormat.QR_CODE));
        assertEquals(PassStatus.CHECK_IN, lastPass().getStatus());
        // An admitted ticket also has its holder status changed in the local ticket table.
        assertEquals(ExtraTicket.HolderStatus.CHECK_IN, db().ticket.getTicketById(5001L).getHolderStatus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ticketFragmentPanel).getVisibility());

        // Next scan clears the panel, and the bar code read after it counts as a repeat, stored as
        // STOP.
        activity.findViewById(R.id.ticketFragmentButtonNextScan).performClick();
        assertEquals("повторный проход", scan("2000000050010", BarcodeFormat.EAN_13));
        assertEquals(PassStatus.STOP, lastPass().getStatus());

        TextView unsent = (TextView) activity.findViewById(R.id.ticketFragmentTVPasses);
        // The unsent counter is updated later, so it is polled until it shows the two stored
        // passes.
        waitFor(() -> unsent.getText().toString().equals("Неотправлено проходов: 2"));
    }

    @Test
    public void exitNeedsAnEntryAndARefundedTicketNeverPasses() throws Exception {
        open();
        // This first scan runs in the default entry mode and gives the ticket the entry that the
        // exit checks below depend on.
        scan("2000000050010", BarcodeFormat.EAN_13);
        shadowOf(activity).clickMenuItem(R.id.menuPassModeOut);

        // In exit mode, a first exit after an entry is stored as CHECK_OUT. A second exit, an exit
        // by a ticket that never entered, and a refunded ticket each get their own refusal text.
        assertEquals("выход после входа", scan("2000000050010", BarcodeFormat.EAN_13));
        assertEquals(PassStatus.CHECK_OUT, lastPass().getStatus());
        assertEquals("повторный выход", scan("2000000050010", BarcodeFormat.EAN_13));
        assertEquals("выход не входя", scan("2000000050034", BarcodeFormat.EAN_13));
        assertEquals("билет был возвращен", scan("2000000050027", BarcodeFormat.EAN_13));

        // Back in entry mode, a ticket that has exited may pass again, and the refunded ticket is
        // still refused.
        shadowOf(activity).clickMenuItem(R.id.menuPassModeIn);
        assertEquals("проход после выхода", scan("2000000050010", BarcodeFormat.EAN_13));
        assertEquals("билет был возвращен", scan("2000000050027", BarcodeFormat.EAN_13));
    }

    @Test
    public void anUnknownTicketOfTheSessionCanBeAdmittedByHandAndOthersAreRefused() throws Exception {
        open();

        // A QR of session 1000 whose id is not among the local tickets is reported as not found,
        // but manual admission is offered.
        assertEquals("билет не найден (сверьте данные билета и данные на экране)", scan(Tickets.qr(7777, 1000, "19:00", null), BarcodeFormat.QR_CODE));
        View manual = activity.findViewById(R.id.ticketFragmentButtonManualCheckIn);
        assertEquals(View.VISIBLE, manual.getVisibility());
        // Manual admission stores a CHECK_IN_BY_CONTROLLER pass carrying the id taken from the QR
        // text.
        manual.performClick();
        assertEquals(PassStatus.CHECK_IN_BY_CONTROLLER, lastPass().getStatus());
        assertEquals(Long.valueOf(7777), lastPass().getTicketId());

        // A QR of session 1001 gets a different message and hides the manual button.
        assertEquals("билет не найден/билет на другое мероприятие", scan(Tickets.qr(5101, 1001, "21:30", null), BarcodeFormat.QR_CODE));
        assertEquals(View.GONE, manual.getVisibility());

        // An unknown bar code raises an alert instead of setting a description.
        scan("4600000000000", BarcodeFormat.EAN_13);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("Билет с таким штрихкодом не найден"));
    }
}
