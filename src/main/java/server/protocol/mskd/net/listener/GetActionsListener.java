/*
 * Callback pair: success delivers a GetActionsClient, and failure delivers a NetException instead.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.GetActionsClient;

public interface GetActionsListener {

    void onGetActions(GetActionsClient getActions);
    void onGetActionsFailed(NetException exception);
}
