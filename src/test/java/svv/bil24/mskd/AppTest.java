package svv.bil24.mskd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.dialog.GetTicketsStatusProgressDialog;
import svv.bil24.mskd.service.MSKDService;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.utils.Utils;
import svv.bil24.qr.R;
import ticketserver.TicketServer;

/**
 * Runs each test against a fresh ticket-server stand-in on a free local port, with the app's
 * process-wide singletons reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is made before each test and stopped after it.
     */
    protected TicketServer server;
    protected MSKDService service;

    @Before
    public void startServer() throws Exception {
        // The path is relative to the working directory the tests run from.
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/ticketserver/tickets.json"), StandardCharsets.UTF_8)) {
            server = new TicketServer(reader);
        }
        Utils.address = "127.0.0.1";
        // start(0) binds a free port and returns it. It must be set before any sender is built,
        // because senders copy the address and port.
        Utils.port = server.start(0);
        // The database and the singletons are reset so that no state carries over from an earlier
        // test.
        DataBase.init();
        ReflectionHelpers.setStaticField(Controller.class, "instance", null);
        ReflectionHelpers.setStaticField(Dialogs.class, "progressDialog", null);
    }

    @After
    public void stopServer() throws Exception {
        // The server is stopped first, so that replies still in flight fail instead of writing to
        // a closed database.
        server.stop();
        db().close();
        // one app a process: the next test's app puts its own crash handler in front
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    protected DataBase db() {
        return DataBase.getInstance(Bil24Application.getContext());
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // AppCompat 23's TintResources takes the system class loader, which holds the framework on a
        // device but an uninstrumented copy of it here; progress wheels need the app's one.
        ReflectionHelpers.setField(activity.getResources(), "mClassLoader", activity.getClassLoader());
        ReflectionHelpers.setField(activity.getResources(), "mDrawableInflater", null);
        return activity;
    }

    /** Opens the main screen the way the app does behind the PIN, as device 1001, and waits for AUTH. */
    protected MainActivity startMain() throws Exception {
        // A stored frontend is required. Without one, MainActivity finishes and opens
        // registration.
        db().data.updateFrontendData(1001, "token-1001");
        // the service MainActivity binds to, as the system would hand it over
        service = Robolectric.setupService(MSKDService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MSKDService.class), service.onBind(null));
        MainActivity activity = launch(MainActivity.class);
        // The first mode button becomes enabled once the AUTH reply has been handled.
        waitFor(() -> activity.findViewById(R.id.selectModeFragmentButton1).isEnabled());
        return activity;
    }

    /** Stores the session and downloads its tickets, as the session screen's button does. */
    protected void chooseSession(MainActivity activity, long actionEventId) throws Exception {
        db().data.updateTicketData("Москва", "Большой зал", actionEventId, "Концерт", "20.12.2026", "19:00");
        new GetTicketsStatusProgressDialog(activity, activity, actionEventId).show();
        // Either result shows that the download has finished. Which one appears depends on the
        // tickets in the server's data file.
        waitFor(() -> !db().pass.getPassesNotSend().isEmpty() || db().ticket.getTicketById(5001L) != null);
    }

    /** A read of the Urovo laser scanner, broadcast as the device does; 's' marks a QR code. */
    protected static void laser(MainActivity activity, String text, char type) throws Exception {
        // Two trailing zero bytes pad the buffer, and "length" excludes them. For example, text
        // "AB" gives 4 bytes with length 2.
        byte[] data = (text + "\0\0").getBytes(StandardCharsets.UTF_8);
        activity.sendBroadcast(new Intent(MainActivity.ACTION_DECODE_DATA)
                .putExtra("barocode", data).putExtra("length", data.length - 2).putExtra("barcodeType", (byte) type));
        // Runs the receiver, which is dispatched on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of the tree that shows this text, as a finger would. */
    protected static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The rey dialog shown over the activity, if any. */
    protected static Dialog reyDialog(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return (Dialog) ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    /** The fragment MainActivity shows now. */
    protected static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** Runs the UI thread's queue until the condition holds, for replies that come from the server. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 10);
    }

    protected static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
        // The deadline is fixed up front. Sleeping 20 ms between passes gives the server threads
        // time to run.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked only after the queue has been drained, so work posted by a
            // reply is seen.
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
