/*
 * Lists two platform constants, ANDROID and IOS.
 */
package server.protocol.mskd.en;

public enum Source {

  ANDROID, IOS

}
