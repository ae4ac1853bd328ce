/*
 * Result object for AUTH_FRONTEND that carries only the inherited command, result code and
 * description.
 */
package server.protocol.mskd.net.obj;

import server.protocol.mskd.en.Command;

public class AuthFrontendClient extends BaseClientData {

  private static final long serialVersionUID = 89465046888L;

  public AuthFrontendClient() {
    super(Command.AUTH_FRONTEND);
  }
}
