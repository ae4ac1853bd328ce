/*
 * Callback pair for the version check: success delivers a CheckAppVersionClient, failure delivers
 * a NetException.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.CheckAppVersionClient;

public interface CheckAppVersionMSKDListener {

    void onGetMobileVersionMSKD(CheckAppVersionClient checkAppVersionClient);
    void onGetMobileVersionMSKDFailed(NetException exception);
}
