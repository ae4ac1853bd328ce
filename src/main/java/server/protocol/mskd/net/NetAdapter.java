/*
 * Wraps each typed result listener in a generic NetListener so a single sender interface can
 * deliver any command's outcome. Every get overload returns null for a null listener. Otherwise
 * its anonymous NetListener casts the BaseClientData to the client type paired with that listener
 * and calls the listener's success method, or hands the NetException to its failure method. The
 * listener's declared type picks the overload at compile time, so the listener interface alone
 * decides the cast.
 */
package server.protocol.mskd.net;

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
import server.protocol.mskd.net.obj.AuthClient;
import server.protocol.mskd.net.obj.AuthFrontendClient;
import server.protocol.mskd.net.obj.BaseClientData;
import server.protocol.mskd.net.obj.CheckAppVersionClient;
import server.protocol.mskd.net.obj.GetActionEventsClient;
import server.protocol.mskd.net.obj.GetActionsClient;
import server.protocol.mskd.net.obj.GetCitiesClient;
import server.protocol.mskd.net.obj.GetMecsClient;
import server.protocol.mskd.net.obj.GetPassesClient;
import server.protocol.mskd.net.obj.GetTicketsStatusClient;
import server.protocol.mskd.net.obj.GetVenuesClient;
import server.protocol.mskd.net.obj.SendPassClient;

/**
 * Package-private, so only classes in this package, such as NetManager, can build these wrappers.
 */
class NetAdapter {

  /**
   * No instances; all members are static factories.
   */
  private NetAdapter() {
  }

  static NetListener get(final AuthFrontendListener listener) {
    // A null listener yields null instead of a wrapper that would throw NullPointerException on
    // its first callback; the caller passes that null on to the sender.
    if (listener == null) {
      return null;
    }
    // The anonymous class captures the final listener and keeps it reachable for as long as the
    // sender holds the wrapper.
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        // Null data casts without error and reaches the listener as null; data of another client
        // type throws ClassCastException here, before the listener runs.
        listener.onAuthFrontend((AuthFrontendClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        // Failures skip the cast, so the exception reaches the listener whether it was built from
        // a server code or wraps another throwable.
        listener.onAuthFrontendFailed(netException);
      }
    };
  }

  static NetListener get(final AuthListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        // The reply to an AuthServer request sent through NetManager.auth must therefore be an
        // AuthClient.
        listener.onAuth((AuthClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onAuthFailed(netException);
      }
    };
  }

  static NetListener get(final CheckAppVersionMSKDListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        // Only this overload's callback names differ from its request name; the cast still follows
        // the same request-to-client pairing.
        listener.onGetMobileVersionMSKD((CheckAppVersionClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onGetMobileVersionMSKDFailed(netException);
      }
    };
  }

  static NetListener get(final GetCitiesListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        listener.onGetCities((GetCitiesClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onGetCitiesFailed(netException);
      }
    };
  }

  static NetListener get(final GetVenuesListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        listener.onGetVenues((GetVenuesClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onGetVenuesFailed(netException);
      }
    };
  }

  static NetListener get(final GetActionsListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        listener.onGetActions((GetActionsClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onGetActionsFailed(netException);
      }
    };
  }

  static NetListener get(final GetActionEventsListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        listener.onGetActionEvents((GetActionEventsClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onGetActionEventsFailed(netException);
      }
    };
  }

  static NetListener get(final GetTicketsStatusListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        listener.onGetTicketsStatus((GetTicketsStatusClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onGetTicketsStatusFailed(netException);
      }
    };
  }

  static NetListener get(final SendPassListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        listener.onSendPass((SendPassClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onSendPassFailed(netException);
      }
    };
  }

  static NetListener get(final GetPassesListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        // Both getPasses variants in NetManager share this wrapper, so either reply must be a
        // GetPassesClient.
        listener.onGetPasses((GetPassesClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onGetPassesFailed(netException);
      }
    };
  }

  /**
   * This overload follows the same shape as the others; a new command would need its own overload,
   * listener and client type.
   */
  static NetListener get(final GetMecsListener listener) {
    if (listener == null) {
      return null;
    }
    return new NetListener() {
      @Override
      public void onResult(BaseClientData data) {
        listener.onGetMecs((GetMecsClient) data);
      }

      @Override
      public void onResultFailed(NetException netException) {
        listener.onGetMecsFailed(netException);
      }
    };
  }

}
