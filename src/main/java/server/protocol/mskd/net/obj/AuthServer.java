/*
 * Request object for the AUTH command that carries an optional user id and session id.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

public class AuthServer extends BaseServerData {

  private static final long serialVersionUID = 65465412212108745L;

  private @Nullable Long userId;
  private @Nullable String sessionId;

  @SuppressWarnings("unused")
  AuthServer() {
    super(Command.AUTH);
  }

  /**
   * Chains to the no-argument constructor so Command.AUTH is set first; either value may be null.
   */
  public AuthServer(@Nullable Long userId, @Nullable String sessionId) {
    this();
    this.userId = userId;
    this.sessionId = sessionId;
  }

  public @Nullable Long getUserId() {
    return userId;
  }

  public @Nullable String getSessionId() {
    return sessionId;
  }
}
