/*
 * Callback pair for the AUTH_FRONTEND exchange: success receives an AuthFrontendClient, failure
 * receives a NetException.
 */
package server.protocol.mskd.net.listener;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.obj.AuthFrontendClient;

public interface AuthFrontendListener {

  void onAuthFrontend(AuthFrontendClient authFrontendClient);
  void onAuthFrontendFailed(NetException exception);

}
