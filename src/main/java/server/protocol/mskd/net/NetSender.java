/*
 * Sends a request object and reports its outcome through the given listener.
 */
package server.protocol.mskd.net;

import server.protocol.mskd.net.obj.BaseServerData;

public interface NetSender {

  void sendRequest(NetListener listener, BaseServerData data);

}
