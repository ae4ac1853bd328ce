/*
 * Sends a request and returns the reply, or throws NetException on failure.
 */
package server.protocol.mskd.net;

import server.protocol.mskd.net.obj.BaseClientData;
import server.protocol.mskd.net.obj.BaseServerData;

public interface NetSenderSynch {

  BaseClientData sendRequest(BaseServerData data) throws NetException;

}
