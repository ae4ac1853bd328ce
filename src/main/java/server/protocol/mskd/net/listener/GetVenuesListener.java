/*
 * Callback pair: success delivers a GetVenuesClient, and failure delivers a NetException instead.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.GetVenuesClient;

public interface GetVenuesListener {

    void onGetVenues(GetVenuesClient getVenues);
    void onGetVenuesFailed(NetException exception);
}
