/*
 * Callback pair: success delivers a SendPassClient, and failure delivers a NetException instead.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.SendPassClient;

public interface SendPassListener {

    void onSendPass(SendPassClient sendPass);
    void onSendPassFailed(NetException exception);
}
