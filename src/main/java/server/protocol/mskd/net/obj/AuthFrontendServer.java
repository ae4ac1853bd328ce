/*
 * Request object for AUTH_FRONTEND with no fields beyond the version, fid and token of
 * BaseServerData.
 */
package server.protocol.mskd.net.obj;

import server.protocol.mskd.en.Command;

public class AuthFrontendServer extends BaseServerData {

  private static final long serialVersionUID = 8941599655202636L;

  public AuthFrontendServer() {
    super(Command.AUTH_FRONTEND);
  }
}
