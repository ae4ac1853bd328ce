/*
 * Performs protocol requests synchronously, using state shared across the whole process in static
 * fields. init stores the sender and the device's version, fid and token, and setSessionData
 * stores the signed-in user and session. Each public request method builds its request object,
 * sets what it needs and hands it to the private send. send stamps the fid and token, adds the
 * session to session-bound requests, and returns the sender's reply cast to the expected type.
 * init must run before any request, since send uses the stored sender.
 */
package server.protocol.mskd.net;

import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.net.obj.BaseClientData;
import server.protocol.mskd.net.obj.BaseServerData;
import server.protocol.mskd.net.obj.GetTicketsStatusClient;
import server.protocol.mskd.net.obj.GetTicketsStatusServer;
import server.protocol.mskd.net.obj.SendErrorClient;
import server.protocol.mskd.net.obj.SendErrorServer;
import server.protocol.mskd.net.obj.SendPassClient;
import server.protocol.mskd.net.obj.SendPassServer;
import server.protocol.mskd.net.obj.SessionServerData;

/**
 * Blocking counterpart of NetManager for background work: init once, then each call fills the
 * version, fid, token and session, sends and returns the typed reply; a failed reply comes back
 * from the sender as NetException.
 */
public class NetManagerSynch {

  /**
   * Set only by init, and every request goes through it, so a request made before init fails with
   * a NullPointerException.
   */
  private static NetSenderSynch sender;
  private static String versionCode;
  private static long fid;
  private static String token;

  /**
   * The session pair is copied into every SessionServerData request. Until setSessionData runs,
   * such requests carry nulls, which SessionServerData.validate reports.
   */
  private static Long userId;
  private static String sessionId;

  private NetManagerSynch() {
  }

  public static void init(NetSenderSynch sender, String versionCode, long fid, String token) {
    NetManagerSynch.sender = sender;
    NetManagerSynch.versionCode = versionCode;
    NetManagerSynch.fid = fid;
    NetManagerSynch.token = token;
  }

  public static void setSessionData(Long userId, String sessionId) {
    NetManagerSynch.userId = userId;
    NetManagerSynch.sessionId = sessionId;
  }

  public static Long getUserId() {
    return userId;
  }

  public static String getSessionId() {
    return sessionId;
  }

  /**
   * Only the running version is set here; send adds the fid, token and session. The cast relies on
   * the sender returning the reply type that matches the request.
   */
  public static SendPassClient sendPass(long actionEventId, @Nullable Long ticketId, int status, int barcodeType,
      String date, String description) throws NetException {
    var data = new SendPassServer(actionEventId, ticketId, status, barcodeType, date, description);
    data.setVersion(versionCode);
    return (SendPassClient) send(data);
  }

  public static GetTicketsStatusClient getTicketsStatus(long actionEventId) throws NetException {
    var data = new GetTicketsStatusServer(actionEventId);
    data.setVersion(versionCode);
    return (GetTicketsStatusClient) send(data);
  }

  /**
   * The report keeps the version it was recorded with, not the running one.
   */
  public static SendErrorClient sendError(String versionName, String versionCode, String deviceName, String error,
      @Nullable Long userId, @Nullable String sessionId) throws NetException {
    return (SendErrorClient) send(new SendErrorServer(versionName, versionCode, deviceName, error, userId, sessionId));
  }

  /**
   * Stamps the shared fid and token onto any request, and adds the stored user and session only to
   * SessionServerData subclasses. The version is left to each caller, which is how sendError keeps
   * its own.
   */
  private static BaseClientData send(BaseServerData data) throws NetException {
    data.setFid(fid);
    data.setToken(token);
    if (data instanceof SessionServerData) {
      ((SessionServerData) data).setSessionData(userId, sessionId);
    }
    return sender.sendRequest(data);
  }

}
