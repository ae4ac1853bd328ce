package server.protocol.mskd.net;

/**
 * Failure carrying either a server result code or a local cause.
 */
public class NetException extends Exception {

  /**
   * -1 stays unless the server constructor sets a code; it matches ResponseCode.UNKNOWN.
   */
  private int resultCode = -1;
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
    // 101 is ResponseCode.ERROR_FOR_USER, whose text is meant for display.
    return resultCode == 101;
  }

  public int getResultCode() {
    return resultCode;
  }

}
