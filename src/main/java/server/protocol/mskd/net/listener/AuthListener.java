/*
 * Callback pair: onAuth receives an AuthClient result, and onAuthFailed receives the NetException
 * instead.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.AuthClient;

public interface AuthListener {

    void onAuth(AuthClient authClient);
    void onAuthFailed(NetException exception);
}
