/*
 * Lists the protocol's request kinds; UNKNOWN is declared first, so its ordinal is zero.
 */
package server.protocol.mskd.en;

public enum Command {

  UNKNOWN,
  AUTH,
  AUTH_FRONTEND,
  CHECK_APP_VERSION,
  GET_CITIES,
  GET_VENUES,
  GET_ACTIONS,
  GET_ACTION_EVENTS,
  GET_TICKETS_STATUS,
  SEND_PASS,
  GET_PASSES,
  SEND_ERROR,
  GET_MECS

}
