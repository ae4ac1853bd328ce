/*
 * Callback pair: success delivers a GetActionEventsClient, and failure delivers a NetException in
 * its place.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.GetActionEventsClient;

public interface GetActionEventsListener {

    void onGetActionEvents(GetActionEventsClient getActionEvents);
    void onGetActionEventsFailed(NetException exception);
}
