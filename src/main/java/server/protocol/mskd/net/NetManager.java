/*
 * Turns each protocol command into one static call. Each call builds the matching request object
 * from its arguments and passes it, together with the listener adapted by NetAdapter, to the
 * shared NetSender. init must run first; until then sender is null and every request method throws
 * NullPointerException. A null listener is adapted to null and is still handed to the sender
 * alongside the request. These methods return nothing, so any outcome can reach the caller only
 * through the listener.
 */
package server.protocol.mskd.net;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.net.listener.AuthFrontendListener;
import server.protocol.mskd.net.listener.AuthListener;
import server.protocol.mskd.net.listener.CheckAppVersionMSKDListener;
import server.protocol.mskd.net.listener.GetActionEventsListener;
import server.protocol.mskd.net.listener.GetActionsListener;
import server.protocol.mskd.net.listener.GetCitiesListener;
import server.protocol.mskd.net.listener.GetMecsListener;
import server.protocol.mskd.net.listener.GetPassesListener;
import server.protocol.mskd.net.listener.GetTicketsStatusListener;
import server.protocol.mskd.net.listener.GetVenuesListener;
import server.protocol.mskd.net.listener.SendPassListener;
import server.protocol.mskd.net.obj.AuthFrontendServer;
import server.protocol.mskd.net.obj.AuthServer;
import server.protocol.mskd.net.obj.CheckAppVersionServer;
import server.protocol.mskd.net.obj.GetActionEventsServer;
import server.protocol.mskd.net.obj.GetActionsServer;
import server.protocol.mskd.net.obj.GetCitiesServer;
import server.protocol.mskd.net.obj.GetMecsServer;
import server.protocol.mskd.net.obj.GetPassesServer;
import server.protocol.mskd.net.obj.GetTicketsStatusServer;
import server.protocol.mskd.net.obj.GetVenuesServer;
import server.protocol.mskd.net.obj.SendPassServer;

public class NetManager {

  /**
   * Shared by every request method; it stays null until init is called.
   */
  private static NetSender sender;

  private NetManager() {
  }

  /**
   * Replaces the sender for all later calls; the field is not volatile, so other threads are not
   * guaranteed to see the new value.
   */
  public static void init(NetSender sender) {
    NetManager.sender = sender;
  }

  public static void authFrontend(AuthFrontendListener listener) {
    sender.sendRequest(NetAdapter.get(listener), new AuthFrontendServer());
  }

  /**
   * Both nullable values go into AuthServer unchecked, so a request with neither value is still
   * sent.
   */
  public static void auth(AuthListener listener, @Nullable Long idOrder, @Nullable String key) {
    sender.sendRequest(NetAdapter.get(listener), new AuthServer(idOrder, key));
  }

  public static void checkAppVersion(CheckAppVersionMSKDListener listener) {
    sender.sendRequest(NetAdapter.get(listener), new CheckAppVersionServer());
  }

  public static void getCities(GetCitiesListener listener) {
    sender.sendRequest(NetAdapter.get(listener), new GetCitiesServer());
  }

  public static void getVenuesByCity(GetVenuesListener listener, long idCity) {
    sender.sendRequest(NetAdapter.get(listener), new GetVenuesServer(idCity));
  }

  public static void getActions(GetActionsListener listener, long idVenue,
      @NotNull String actionsDate) {
    // actionsDate is passed through as a string; its format is not checked here.
    sender.sendRequest(NetAdapter.get(listener), new GetActionsServer(idVenue, actionsDate));
  }

  public static void getActionEvents(GetActionEventsListener listener, long idAction, long idVenue,
      @NotNull String actionsDate) {
    // The argument order is idAction then idVenue, matching the constructor; both are long, so a
    // swap would compile silently.
    sender.sendRequest(NetAdapter.get(listener), new GetActionEventsServer(idAction, idVenue, actionsDate));
  }

  public static void getTicketsStatus(GetTicketsStatusListener listener, long idActionEvent) {
    sender.sendRequest(NetAdapter.get(listener), new GetTicketsStatusServer(idActionEvent));
  }

  /**
   * ticketNumber may be null; status and barcode type are passed on without checks.
   */
  public static void sendPass(SendPassListener listener, long idActionEvent, @Nullable Long ticketNumber,
      int status, int barcodeType, @NotNull String date, @NotNull String description) {
    sender.sendRequest(NetAdapter.get(listener),
        new SendPassServer(idActionEvent, ticketNumber, status, barcodeType, date, description));
  }

  /**
   * Uses the event-based GetPassesServer constructor; byFrontend goes to the server unchanged.
   */
  public static void getPassesByActionEvent(GetPassesListener listener, long idActionEvent,
      boolean byFrontend) {
    sender.sendRequest(NetAdapter.get(listener), new GetPassesServer(idActionEvent, byFrontend));
  }

  public static void getPassesByTicket(GetPassesListener listener, long ticketNumber) {
    // ticketNumber is a primitive long here, so unlike in sendPass it cannot be null; the
    // one-argument GetPassesServer constructor is chosen.
    sender.sendRequest(NetAdapter.get(listener), new GetPassesServer(ticketNumber));
  }

  public static void getMecs(GetMecsListener listener) {
    // Like getCities and checkAppVersion, this request carries no arguments.
    sender.sendRequest(NetAdapter.get(listener), new GetMecsServer());
  }

}
