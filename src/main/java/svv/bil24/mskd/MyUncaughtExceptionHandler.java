package svv.bil24.mskd;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.utils.Utils;

/**
 * Stores every crash in the error table, for MSKDService to send, then hands it to the handler that
 * was the default before.
 */
public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured when the handler is constructed, so it must be built before being set as the
     * default.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while storing is swallowed so the previous handler still gets the crash.
        try {
            Context context = Bil24Application.getContext();
            StringWriter stackTrace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stackTrace));
            DataBase.getInstance(context).error.addError(Utils.getVersionName(context),
                    Utils.getVersionCode(context), Build.MODEL, stackTrace.toString());
        } catch (Exception ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
