/*
 * Callback pair: onGetMecs takes a GetMecsClient, and onGetMecsFailed takes a NetException.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.GetMecsClient;

public interface GetMecsListener {

    void onGetMecs(GetMecsClient getMecs);
    void onGetMecsFailed(NetException exception);
}
