/*
 * Tests the read-only mode, which shows a QR ticket's data without storing a pass. By camera and
 * by laser, a QR ticket fills the ticket panel. A bar code raises an alert and pauses the camera
 * until the alert is confirmed. Text that is no ticket leaves the panel hidden. A second test
 * scans a fixed service code that opens a zone dialog; choosing the test zone stores it and shows
 * a restart progress dialog.
 */
package svv.bil24.mskd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.rey.material.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.MainActivity;
import svv.bil24.mskd.qr.Tickets;
import svv.bil24.mskd.storage.MemoryCommon;
import svv.bil24.qr.R;

public class ScannerFragmentOnlyReadTest extends AppTest {

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aQrTicketIsShownByCameraAndByLaserAndABarCodeIsRefused() throws Exception {
        MainActivity activity = startMain();
        // The third mode button opens the read-only scanner.
        activity.findViewById(R.id.selectModeFragmentButton3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ScannerFragmentOnlyRead scanner = (ScannerFragmentOnlyRead) shown(activity);

        scanner.handleResult(new Result(Tickets.qr(5001, 1000, "19:00", "Иванов Иван"), null, null, BarcodeFormat.QR_CODE));
        assertEquals("Билет № 5001", text(activity, R.id.ticketFragmentTVTicketNumber));
        // The sector keeps its '|' as part of its value, and the seat line joins sector, row and
        // place from Tickets.qr.
        assertEquals("Сектор A|1, Ряд 2, Место 3", text(activity, R.id.ticketFragmentTVSeatInfo));
        assertEquals("ФИО: Иванов Иван", text(activity, R.id.ticketFragmentTVFio));
        // Read-only mode stores no pass.
        assertTrue(db().pass.getPassesNotSend().isEmpty());

        // the view stops handing codes over once it has handed one
        View camera = activity.findViewById(R.id.scannerFragment);
        // The view is put into that state directly, because handleResult is called by hand here
        // and not by the view.
        ReflectionHelpers.setField(camera, "mResultHandler", null);
        scanner.handleResult(new Result("2000000050010", null, null, BarcodeFormat.EAN_13));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("В режиме \"Чтение QR-кода\" используется только QR-код билета",
                shadowOf(alert).getMessage().toString());
        // the same code is not read again while the alert is open
        assertNull(ReflectionHelpers.getField(camera, "mResultHandler"));
        // Confirming the alert must give the view its handler back so that scanning resumes.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(ReflectionHelpers.getField(camera, "mResultHandler"));

        // Back leaves the camera scanner. Switching to laser and picking the same mode then opens
        // the laser variant.
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.menuScanningLaser);
        activity.findViewById(R.id.selectModeFragmentButton3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ScannerFragmentOnlyReadLaser);
        laser(activity, Tickets.qr(5003, 1000, "19:00", null), 's');
        assertEquals("Билет № 5003", text(activity, R.id.ticketFragmentTVTicketNumber));

        // After the next-scan button, a read that does not parse as a ticket keeps the panel
        // hidden and the preparing text visible.
        activity.findViewById(R.id.ticketFragmentButtonNextScan).performClick();
        laser(activity, "not a ticket", 's');
        assertEquals(View.GONE, activity.findViewById(R.id.ticketFragmentPanel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ticketFragmentTVPreparing).getVisibility());
    }

    @Test
    public void theZoneCodeOffersTheOtherZoneAndStoresIt() throws Exception {
        MainActivity activity = startMain();
        activity.findViewById(R.id.selectModeFragmentButton3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ScannerFragmentOnlyRead) shown(activity)).handleResult(new Result("bil24mskd@)!%", null, null, BarcodeFormat.QR_CODE));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The material dialog must be on screen after the service code is read.
        Dialog dialog = reyDialog(activity);
        assertNotNull(dialog);
        // The dialog window is measured and laid out by hand at 480 by 800, so its views have
        // bounds before the AppTest click helper looks for the option by its text.
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        assertTrue(click(decor, "Тестовая"));
        // Confirming stores the test zone as not real and starts a restart, which shows up as a
        // showing progress dialog.
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        assertFalse(MemoryCommon.isRealZone());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Перезапуск...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }
}
