/*
 * An exception left uncaught on a new thread must be stored as exactly one error row. The row
 * holds version name 1.0, version code 1, the device model and text that starts with the
 * exception's class and message.
 */
package svv.bil24.mskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.List;

import org.junit.Test;

import svv.bil24.mskd.storage.sql.db.MyError;

public class MyUncaughtExceptionHandlerTest extends AppTest {

    @Test
    public void aCrashIsStoredForSending() throws Exception {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // The default handler runs on the dying thread before it ends, so after join the row has
        // already been written.
        thread.join();

        List<MyError> errors = db().error.getErrorsNotSend();
        assertEquals(1, errors.size());
        assertEquals("1.0", errors.get(0).getVersionName());
        assertEquals("1", errors.get(0).getVersionCode());
        assertEquals(Build.MODEL, errors.get(0).getDeviceName());
        assertTrue(errors.get(0).getError().startsWith("java.lang.IllegalStateException: boom"));
    }
}
