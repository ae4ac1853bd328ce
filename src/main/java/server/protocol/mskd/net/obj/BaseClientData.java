/*
 * Serializable base for result objects that holds the command a result belongs to, an integer
 * result code and a text description. With the one-argument constructor, the code starts as
 * ResponseCode.UNKNOWN and the description as the default error text "Ошибка", so isResult reports
 * false until a success setter runs. Each shown subclass fixes its command through a constructor.
 */
package server.protocol.mskd.net.obj;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.en.ResponseCode;

public class BaseClientData implements Serializable {

  private static final long serialVersionUID = -8653232698562L;

  private @NotNull Command command = Command.UNKNOWN;
  private int resultCode = ResponseCode.UNKNOWN.getCode();
  private @NotNull String description = "Ошибка";

  private BaseClientData() {
  }

  public BaseClientData(@NotNull Command command) {
    this.command = command;
  }

  public BaseClientData(@NotNull Command command, int resultCode,
      @NotNull String description) {
    this.command = command;
    this.resultCode = resultCode;
    this.description = description;
  }

  /**
   * Constructors assign the field without a null check, so a null command passed to one of them
   * surfaces here as IllegalStateException.
   */
  public @NotNull Command getCommand() {
    Command local = command;
    if (local == null) {
      throw new IllegalStateException(
          String.format("@NotNull method %s.%s must not return null",
              "server/protocol/mskd/net/obj/BaseClientData", "getCommand"));
    } else {
      return local;
    }
  }

  /**
   * True only when the stored code equals ResponseCode.OK; setResultCode accepts any int, so every
   * other value, including the initial UNKNOWN code, reads as failure.
   */
  public boolean isResult() {
    return resultCode == ResponseCode.OK.getCode();
  }

  public int getResultCode() {
    return resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public @NotNull String getDescription() {
    String local = description;
    if (local == null) {
      throw new IllegalStateException(
          String.format("@NotNull method %s.%s must not return null",
              "server/protocol/mskd/net/obj/BaseClientData",
              "getDescription"));
    } else {
      return local;
    }
  }

  /**
   * Rejects null with IllegalArgumentException and leaves the old description in place.
   */
  public void setDescription(@NotNull String description) {
    if (description == null) {
      throw new IllegalArgumentException(String.format(
          "Argument for @NotNull parameter '%s' of %s.%s must not be null",
          "description", "server/protocol/mskd/net/obj/BaseClientData",
          "setDescription"));
    } else {
      this.description = description;
    }
  }

  public void setResultSuccess(@NotNull String description) {
    if (description == null) {
      throw new IllegalArgumentException(String.format(
          "Argument for @NotNull parameter '%s' of %s.%s must not be null",
          "description", "server/protocol/mskd/net/obj/BaseClientData",
          "setResultSuccess"));
    } else {
      resultCode = ResponseCode.OK.getCode();
      this.description = description;
    }
  }

  /**
   * Same as the one-argument form, with the fixed description "OK".
   */
  public void setResultSuccess() {
    resultCode = ResponseCode.OK.getCode();
    description = "OK";
  }
}
