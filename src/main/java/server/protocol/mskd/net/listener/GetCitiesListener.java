/*
 * Callback pair: success delivers a GetCitiesClient, and failure delivers a NetException instead.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.GetCitiesClient;

public interface GetCitiesListener {

    void onGetCities(GetCitiesClient getCitiesClient);
    void onGetCitiesFailed(NetException exception);
}
