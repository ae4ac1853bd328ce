/*
 * Runs NetManager against the local ticket server set up by AppTest. The asynchronous version
 * check must hand the listener the newer version's info. The synchronous client must turn refusals
 * into NetExceptions with the server's result codes, and an unreachable server into one not
 * flagged as a server error.
 */
package server.protocol.mskd.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import server.protocol.mskd.net.listener.CheckAppVersionMSKDListener;
import server.protocol.mskd.net.obj.CheckAppVersionClient;

import svv.bil24.mskd.AppTest;
import svv.bil24.mskd.net.AndroidSender;
import svv.bil24.mskd.net.AndroidSenderSynch;
import svv.bil24.mskd.utils.Utils;

public class NetManagerTest extends AppTest {

    /**
     * Re-initializes NetManagerSynch with a new synchronous sender, this fid and token, user 501
     * and the given session id. It then requests the ticket status of event 1000 and returns the
     * NetException thrown. The final return is never reached, because fail throws.
     */
    private static NetException failure(long fid, String token, String sessionId) {
        NetManagerSynch.init(new AndroidSenderSynch(Utils.address, Utils.port), "1", fid, token);
        NetManagerSynch.setSessionData(501L, sessionId);
        try {
            NetManagerSynch.getTicketsStatus(1000);
        } catch (NetException e) {
            return e;
        }
        fail("no failure");
        return null;
    }

    @Test
    public void theAppHearsOfANewerVersion() throws Exception {
        // Device 1002 is stored before the request is sent; the assertions below expect its reply
        // to carry an extra update.
        db().data.updateFrontendData(1002, "token-1002");
        NetManager.init(new AndroidSender());
        // An anonymous class cannot assign a local variable, so the reply is handed back through
        // an AtomicReference.
        AtomicReference<CheckAppVersionClient> reply = new AtomicReference<>();
        NetManager.checkAppVersion(new CheckAppVersionMSKDListener() {
            @Override
            public void onGetMobileVersionMSKD(CheckAppVersionClient client) {
                reply.set(client);
            }

            @Override
            public void onGetMobileVersionMSKDFailed(NetException exception) {
                fail(exception.getMessage());
            }
        });
        // waitFor runs the main looper until the listener has delivered a reply; the failure
        // callback ends the test through fail.
        waitFor(() -> reply.get() != null);
        assertNotNull(reply.get().getExtraUpdate());
        assertEquals("Доступна версия 1.1", reply.get().getExtraUpdate().getInfo());
    }

    @Test
    public void refusalsComeBackWithTheirCodes() throws Exception {
        // A valid device with an unknown session yields code 1, marked as a server error and not
        // as a message for the user.
        NetException session = failure(1001, "token-1001", "unknown");
        assertEquals(1, session.getResultCode());
        assertTrue(session.isServerError());
        assertFalse(session.isUserMessage());

        // A wrong token yields code 101, marked as a message for the user.
        NetException frontend = failure(1001, "wrong", "unknown");
        assertEquals(101, frontend.getResultCode());
        assertTrue(frontend.isUserMessage());

        // Once the server is stopped, the connection itself fails, so the exception wraps the I/O
        // error instead of a server reply and isServerError is false.
        server.stop();
        assertFalse(failure(1001, "token-1001", "unknown").isServerError());
    }
}
