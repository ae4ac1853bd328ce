/*
 * Fills a request with the version, fid and token, plus the stored session for session-bound
 * requests, then sends it on a new thread and hands the reply or failure to the main thread.
 * AUTH_FRONTEND takes its credentials from the static pair set by setAuthFrontend. Every other
 * command uses the frontend stored in the database.
 */
package svv.bil24.mskd.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetListener;
import server.protocol.mskd.net.NetSender;
import server.protocol.mskd.net.obj.BaseClientData;
import server.protocol.mskd.net.obj.BaseServerData;
import server.protocol.mskd.net.obj.SessionServerData;

import svv.bil24.mskd.Bil24Application;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.DataFrontend;
import svv.bil24.mskd.storage.sql.db.Session;
import svv.bil24.mskd.utils.Utils;

/**
 * Sends NetManager's requests off the UI thread through AndroidSenderSynch and reports to the
 * listener, which may be null, on the UI thread.
 */
public class AndroidSender implements NetSender {

    /**
     * The pair being registered; AUTH_FRONTEND sends it instead of the stored frontend.
     */
    private static long authFid = -1L;
    private static String authToken = "";

    /**
     * Has to be called before an AUTH_FRONTEND request; the pair stays until it is replaced.
     */
    public static void setAuthFrontend(long fid, String token) {
        authFid = fid;
        authToken = token;
    }

    public static long getAuthFid() {
        return authFid;
    }

    public static String getAuthToken() {
        return authToken;
    }

    @Override
    public void sendRequest(final NetListener listener, final BaseServerData data) {
        Context context = Bil24Application.getContext();
        DataBase dataBase = DataBase.getInstance(context);
        // All filling happens on the caller's thread, so the database is read before the worker
        // thread starts.
        data.setVersion(Utils.getVersionCode(context));
        if (data.getCommand() == Command.AUTH_FRONTEND) {
            data.setFid(authFid);
            data.setToken(authToken);
        } else {
            DataFrontend frontend = dataBase.data.getFrontend();
            data.setFid(frontend.getFid());
            data.setToken(frontend.getToken());
        }
        if (data instanceof SessionServerData) {
            // The session is read at send time, so a session stored by onAuth is used from the
            // next request on.
            Session session = dataBase.data.getSession();
            ((SessionServerData) data).setSessionData(session.getUserId(), session.getSessionId());
        }

        // Bound to the main looper, so the listener runs on the UI thread whichever thread called
        // sendRequest.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each request gets its own synchronous sender on a fresh thread. Only a
                    // NetException is turned into onResultFailed.
                    final BaseClientData reply = new AndroidSenderSynch(Utils.address, Utils.port).sendRequest(data);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With a null listener the request is still sent, and the reply is
                            // discarded.
                            if (listener != null) listener.onResult(reply);
                        }
                    });
                } catch (final NetException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResultFailed(e);
                        }
                    });
                }
            }
        }).start();
    }
}
