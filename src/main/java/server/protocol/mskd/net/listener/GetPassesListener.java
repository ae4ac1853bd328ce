/*
 * Callback pair: success delivers a GetPassesClient, and failure delivers a NetException instead.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.GetPassesClient;

public interface GetPassesListener {

    void onGetPasses(GetPassesClient passesClient);
    void onGetPassesFailed(NetException exception);
}
