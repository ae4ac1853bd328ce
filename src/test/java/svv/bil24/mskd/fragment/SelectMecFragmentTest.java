/*
 * Tests the МЭК mode. A city and a МЭК are picked from two spinners whose first entry is a
 * placeholder, and the choice is stored as DataMec. In the МЭК scanners, a card with the chosen
 * event id is valid and stored as a pass, while a card with another id is invalid and stores
 * nothing. The tests also cover the laser variant, recreation not storing the last card twice, and
 * the toasts shown while a placeholder is still selected.
 */
package svv.bil24.mskd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.MainActivity;
import svv.bil24.mskd.qr.Tickets;
import svv.bil24.mskd.storage.sql.db.DataMec;
import svv.bil24.mskd.storage.sql.db.Pass;
import svv.bil24.qr.R;

public class SelectMecFragmentTest extends AppTest {

    private MainActivity activity;

    /**
     * Waits until the city spinner exists and is visible, which happens once the city list has
     * loaded.
     */
    private void openMecs() throws Exception {
        activity = startMain();
        activity.findViewById(R.id.selectModeFragmentButton2).performClick();
        waitFor(() -> activity.findViewById(R.id.selectFragmentMecSpinnerCity) != null
                && activity.findViewById(R.id.selectFragmentMecSpinnerCity).getVisibility() == View.VISIBLE);
    }

    private String validation() {
        return ((TextView) activity.findViewById(R.id.scannerFragmentMecTvValidation)).getText().toString();
    }

    @Test
    public void theChosenMecIsStoredAndItsCardsAreValidByCameraAndLaser() throws Exception {
        openMecs();
        Spinner cities = (Spinner) activity.findViewById(R.id.selectFragmentMecSpinnerCity);
        // Picking city 1, then 2, then 1 again checks that each change rebuilds the МЭК list
        // rather than adding to it.
        cities.setSelection(1);
        cities.setSelection(2);
        cities.setSelection(1);
        Spinner mecs = (Spinner) activity.findViewById(R.id.selectFragmentMecSpinnerMec);
        // a city picked again shows its МЭК list as before, after one placeholder
        assertEquals(2, mecs.getAdapter().getCount());
        // Index 1 is the city's one real МЭК; index 0 is the placeholder.
        mecs.setSelection(1);
        activity.findViewById(R.id.selectFragmentMecButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The button stores the choice before opening the scanner: event 9001 in Москва.
        DataMec dataMec = db().data.getDataMec();
        assertEquals(9001, dataMec.getActionEventId());
        assertEquals("Москва", dataMec.getCurrentCityNameMec());
        ScannerFragmentMec scanner = (ScannerFragmentMec) shown(activity);

        // A QR with event id 9001, the chosen one, is valid and stored as a pass for id 77.
        scanner.handleResult(new Result(Tickets.qr(77, 9001, "19:00", null), null, null, BarcodeFormat.QR_CODE));
        assertEquals("ВАЛИДНА", validation());
        Pass pass = db().pass.getPassesNotSend().get(0);
        assertEquals("МЭК валидна", pass.getDescription());
        assertEquals(Long.valueOf(77), pass.getTicketId());

        activity.findViewById(R.id.scannerFragmentMecButtonNextScan).performClick();
        // Event 9101 is not the chosen one, so the card is invalid and the pass count stays at 1.
        scanner.handleResult(new Result(Tickets.qr(78, 9101, "19:00", null), null, null, BarcodeFormat.QR_CODE));
        assertEquals("НЕ ВАЛИДНА", validation());
        assertEquals(1, db().pass.getPassesNotSend().size());

        // After two back presses and a switch to laser, the МЭК button is pressed again without a
        // new choice.
        activity.onBackPressed();
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.menuScanningLaser);
        activity.findViewById(R.id.selectFragmentMecButton).performClick();
        laser(activity, Tickets.qr(79, 9001, "19:00", null), 's');
        assertTrue(shown(activity) instanceof ScannerFragmentMecLaser);
        assertEquals("ВАЛИДНА", validation());
        // The laser read adds the second pass.
        assertEquals(2, db().pass.getPassesNotSend().size());

        // turning the device builds the screen again, and the card is not let in twice
        activity.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Recreating the activity must not store the last read again.
        assertEquals(2, db().pass.getPassesNotSend().size());
    }

    @Test
    public void placeholdersAreNotAChoice() throws Exception {
        openMecs();
        // With the city placeholder still selected, the button only shows a toast.
        activity.findViewById(R.id.selectFragmentMecButton).performClick();
        assertEquals("Выберите город", ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.selectFragmentMecSpinnerCity)).setSelection(2);
        activity.findViewById(R.id.selectFragmentMecButton).performClick();
        assertEquals("Выберите МЭК", ShadowToast.getTextOfLatestToast());
        // Nothing is stored while a placeholder is chosen, so the stored event id still reads as
        // -1.
        assertEquals(-1, db().data.getDataMec().getActionEventId());
    }
}
