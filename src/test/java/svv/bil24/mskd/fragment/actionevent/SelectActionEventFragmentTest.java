/*
 * Tests choosing a ticket session step by step: city, venue, a day from a date dialog, an action,
 * and a session radio button, with each spinner appearing once its list has loaded. One test
 * follows the whole path into the scanner and checks the stored DataTicket and the downloaded
 * tickets. The other covers a city without venues, reloading actions for another day, and a failed
 * session request that re-enables the spinners.
 */
package svv.bil24.mskd.fragment.actionevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.MainActivity;
import svv.bil24.mskd.fragment.ScannerFragment;
import svv.bil24.mskd.storage.sql.db.DataTicket;
import svv.bil24.qr.R;

public class SelectActionEventFragmentTest extends AppTest {

    private MainActivity activity;

    private Spinner spinner(int id) {
        return (Spinner) activity.findViewById(id);
    }

    /**
     * Opens the picker from the day panel, waits for the DayDialog fragment under its tag, sets
     * the date and confirms it. The month is zero-based as in DatePickerDialog, so 11 means
     * December.
     */
    private void pickDay(int year, int month, int day) throws Exception {
        activity.findViewById(R.id.saeFragmentDayPanel).performClick();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("datePickerDialog") != null);
        DatePickerDialog dialog = (DatePickerDialog) ((DayDialog) activity.getFragmentManager()
                .findFragmentByTag("datePickerDialog")).getDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void choosingASessionDownloadsItsTicketsAndOpensTheScanner() throws Exception {
        activity = startMain();
        activity.findViewById(R.id.selectModeFragmentButton1).performClick();

        waitFor(() -> spinner(R.id.saeFragmentSpinnerCity).getVisibility() == View.VISIBLE);
        spinner(R.id.saeFragmentSpinnerCity).setSelection(1);
        waitFor(() -> spinner(R.id.saeFragmentSpinnerVenue).getVisibility() == View.VISIBLE);
        spinner(R.id.saeFragmentSpinnerVenue).setSelection(1);
        // the venue loads today's actions first, and there are none
        waitFor(() -> "в этот день нет мероприятий".equals(ShadowToast.getTextOfLatestToast()));

        // 20 December 2026 has actions; it is also the show day used by Tickets.qr.
        pickDay(2026, 11, 20);
        waitFor(() -> spinner(R.id.saeFragmentSpinnerAction).getVisibility() == View.VISIBLE);
        spinner(R.id.saeFragmentSpinnerAction).setSelection(1);
        waitFor(() -> activity.findViewById(R.id.saeFragmentButton).getVisibility() == View.VISIBLE);
        // Sessions are radio buttons inside an EventSeatRadioGroup, the first child of the
        // multi-row group. Two sessions exist here, and the second one is picked.
        MultiRowsRadioGroup group = (MultiRowsRadioGroup) activity.findViewById(R.id.saeFragmentRadioGroup);
        EventSeatRadioGroup sessions = (EventSeatRadioGroup) group.getChildAt(0);
        assertEquals(2, sessions.getChildCount());
        sessions.getChildAt(1).performClick();

        activity.findViewById(R.id.saeFragmentButton).performClick();
        waitFor(() -> shown(activity) instanceof ScannerFragment);

        // The second session is event 1001 at 21:30, and its ticket 5101 is now stored locally.
        DataTicket dataTicket = db().data.getDataTicket();
        assertEquals(1001, dataTicket.getCurrentActionEventId());
        assertEquals("Концерт", dataTicket.getCurrentActionName());
        assertEquals("20.12.2026 21:30", dataTicket.getShowDate());
        assertEquals("Большой зал", dataTicket.getCurrentVenueName());
        assertNotNull(db().ticket.getTicketById(5101L));
    }

    @Test
    public void aCityWithoutVenuesIsToldAndAnotherDayReloadsTheActions() throws Exception {
        activity = startMain();
        activity.findViewById(R.id.selectModeFragmentButton1).performClick();

        waitFor(() -> spinner(R.id.saeFragmentSpinnerCity).getVisibility() == View.VISIBLE);
        // City 2 has no venues, which is reported by a toast.
        spinner(R.id.saeFragmentSpinnerCity).setSelection(2);
        waitFor(() -> "в городе нет мест проведений".equals(ShadowToast.getTextOfLatestToast()));

        spinner(R.id.saeFragmentSpinnerCity).setSelection(1);
        waitFor(() -> spinner(R.id.saeFragmentSpinnerVenue).getVisibility() == View.VISIBLE);
        spinner(R.id.saeFragmentSpinnerVenue).setSelection(1);
        // Picking 21 December shows the action spinner, and then 20 December reloads it. Waiting
        // only for visibility would pass on the earlier list, so the count of 2 is checked too.
        pickDay(2026, 11, 21);
        waitFor(() -> spinner(R.id.saeFragmentSpinnerAction).getVisibility() == View.VISIBLE);
        pickDay(2026, 11, 20);
        waitFor(() -> spinner(R.id.saeFragmentSpinnerAction).getVisibility() == View.VISIBLE
                && spinner(R.id.saeFragmentSpinnerAction).getAdapter().getCount() == 2);
        // The item's text must contain actionId=100, which ties the reloaded list to that action.
        assertTrue(spinner(R.id.saeFragmentSpinnerAction).getAdapter().getItem(1).toString().contains("actionId=100"));

        // a session request that fails leaves the choice open
        server.stop();
        // With the server stopped, selecting an action disables the action spinner during the
        // request. The failure must then re-enable both the action and venue spinners.
        spinner(R.id.saeFragmentSpinnerAction).setSelection(1);
        assertFalse(spinner(R.id.saeFragmentSpinnerAction).isEnabled());
        waitFor(() -> spinner(R.id.saeFragmentSpinnerAction).isEnabled() && spinner(R.id.saeFragmentSpinnerVenue).isEnabled());
    }
}
