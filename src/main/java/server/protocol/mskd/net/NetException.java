package server.protocol.mskd.net;

import server.protocol.mskd.en.ResponseCode;

/**
 * Failure carrying either a server result code or a local cause.
 */
public class NetException extends Exception {

  /**
   * UNKNOWN stays unless the server constructor sets a code.
   */
  private int resultCode = ResponseCode.UNKNOWN.getCode();
  private boolean serverError;

  private NetException() {
  }

  public NetException(String detailMessage, int resultCode) {
    super(detailMessage);
    this.resultCode = resultCode;
    // Only server-reported failures set this flag; wrapped throwables leave it false.
    serverError = true;
  }

  public NetException(Throwable throwable) {
    super(throwable);
  }

  public boolean isServerError() {
    return serverError;
  }

  public boolean isUserMessage() {
    // ERROR_FOR_USER's text is meant for display.
    return resultCode == ResponseCode.ERROR_FOR_USER.getCode();
  }

  public int getResultCode() {
    return resultCode;
  }

}
