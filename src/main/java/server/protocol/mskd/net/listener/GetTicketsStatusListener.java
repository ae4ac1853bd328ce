/*
 * Callback pair: success delivers a GetTicketsStatusClient, and failure delivers a NetException in
 * its place.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.GetTicketsStatusClient;

public interface GetTicketsStatusListener {

    void onGetTicketsStatus(GetTicketsStatusClient ticketsStatus);
    void onGetTicketsStatusFailed(NetException exception);
}
