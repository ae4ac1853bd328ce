package server.protocol.mskd.net;

import server.protocol.mskd.net.obj.BaseClientData;

/**
 * Receives one request's outcome, either result data or a failure exception.
 */
public interface NetListener {

  void onResult(BaseClientData data);

  void onResultFailed(NetException e);

}
