package svv.bil24.mskd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.utils.Utils;
import ticketserver.TicketServer;

/**
 * Runs each test against a fresh ticket-server stand-in on a free local port, with the app's
 * process-wide singletons reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected TicketServer server;

    @Before
    public void startServer() throws Exception {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/ticketserver/tickets.json"), StandardCharsets.UTF_8)) {
            server = new TicketServer(reader);
        }
        Utils.address = "127.0.0.1";
        Utils.port = server.start(0);
        DataBase.init();
        Field controller = Controller.class.getDeclaredField("instance");
        controller.setAccessible(true);
        controller.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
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
        db().data.updateFrontendData(1001, "token-1001");
        MainActivity activity = launch(MainActivity.class);
        waitFor(() -> Controller.getInstance().receivedServerTime());
        return activity;
    }

    /** Runs the UI thread's queue until the condition holds, for replies that come from the server. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
