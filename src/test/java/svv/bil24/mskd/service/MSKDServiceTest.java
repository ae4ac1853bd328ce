/*
 * Tests the background service. Two start commands must leave two worker threads in all. A stored
 * pass and a stored crash report must then reach the test server, and the pass's ticket status
 * must be refreshed locally. The service is destroyed in finally, even when an assertion fails.
 */
package svv.bil24.mskd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.PassStatus;
import server.protocol.mskd.net.obj.extra.ExtraTicket;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.Controller;
import svv.bil24.mskd.MainActivity;

public class MSKDServiceTest extends AppTest {

    /** The service's worker threads started since then. */
    private static long workers(Set<Thread> before) {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> !before.contains(thread.getKey()))
                .filter(thread -> Arrays.stream(thread.getValue())
                        .anyMatch(frame -> frame.getClassName().startsWith(MSKDService.class.getName() + "$")))
                .count();
    }

    @Test
    public void passesAndCrashReportsReachTheServerAndStatusesAreRefreshed() throws Exception {
        MainActivity activity = startMain();
        db().data.updateTicketData("Москва", "Большой зал", 1000, "Концерт", "20.12.2026", "19:00");
        // The snapshot is taken before the starts, so threads of the activity and the test runner
        // are not counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // the service MainActivity is bound to, started the way MainActivity starts it, and again
        // by the next MainActivity
        service.onStartCommand(new Intent(activity, MSKDService.class).putExtra(MSKDService.EXTRA_ZONE, true), 0, 1);
        service.onStartCommand(new Intent(activity, MSKDService.class).putExtra(MSKDService.EXTRA_ZONE, true), 0, 2);
        try {
            // After both starts two workers are expected. The sleep gives any extra thread time to
            // appear before the count is checked exactly.
            waitFor(() -> workers(before) >= 2);
            Thread.sleep(300);
            assertEquals(2, workers(before));

            Controller.getInstance().sendToServiceGT();
            // a stored pass wakes the service up through MainActivity's connection
            db().pass.addPass(1000, 5001L, Controller.getInstance().getServerTimeAsString(), "первый проход",
                    PassStatus.CHECK_IN, BarcodeType.QR_CODE);
            db().error.addError("1.0", "1", "robolectric", "java.lang.IllegalStateException: boom");

            // The pass must leave the unsent list within the given limit.
            waitFor(() -> db().pass.getPassesNotSend().isEmpty(), 20);
            // the server moved the ticket on the pass and the refresh brings that status home
            waitFor(() -> db().ticket.getTicketById(5001L) != null
                    && db().ticket.getTicketById(5001L).getHolderStatus() == ExtraTicket.HolderStatus.CHECK_IN, 20);
            // Ticket 5002 is expected to have status id 3 after the same refresh.
            assertEquals(3, db().ticket.getTicketById(5002L).getHolderStatusId());

            // Error reports get the longest limit. Exactly one reaches the server, and its log
            // string ends with the stored exception text.
            waitFor(() -> db().error.getErrorsNotSend().isEmpty(), 45);
            assertEquals(1, server.getErrors().size());
            assertTrue(server.getErrors().get(0).toLogString().endsWith("\njava.lang.IllegalStateException: boom"));
        } finally {
            service.onDestroy();
        }
    }
}
