/*
 * Callback pair: success delivers a SendErrorClient, and failure delivers a NetException instead.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.SendErrorClient;

public interface SendErrorListener {

    void onSendError(SendErrorClient sendError);
    void onSendErrorFailed(NetException exception);
}
