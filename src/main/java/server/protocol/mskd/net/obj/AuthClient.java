/*
 * Result object for the AUTH command that inherits the result code and description from
 * BaseClientData and adds an optional ExtraUpdate plus the user id, session id and server date
 * string.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraUpdate;

public class AuthClient extends BaseClientData {

  private static final long serialVersionUID = 1233212313289789789L;

  private @Nullable
  ExtraUpdate extraUpdate;

  private @Nullable
  Long userId;
  private @Nullable
  String sessionId;
  private @Nullable
  String serverDate;

  public AuthClient() {
    super(Command.AUTH);
  }

  public void setExtraUpdate(@Nullable ExtraUpdate extraUpdate) {
    this.extraUpdate = extraUpdate;
  }

  public @Nullable
  ExtraUpdate getExtraUpdate() {
    return extraUpdate;
  }

  /**
   * Sets all three auth values in one call with no null checks, so each getter may still return
   * null, before this runs or after it.
   */
  public void setAuthData(Long userId, String sessionId, String serverDate) {
    this.userId = userId;
    this.sessionId = sessionId;
    this.serverDate = serverDate;
  }

  public @Nullable
  Long getUserId() {
    return userId;
  }

  public @Nullable
  String getSessionId() {
    return sessionId;
  }

  public @Nullable
  String getServerDate() {
    return serverDate;
  }

  /**
   * Returns a fixed date-time pattern and never reads serverDate.
   */
  public String getPatternServerDate() {
    return "dd.MM.yyyy HH:mm:ss";
  }
}
