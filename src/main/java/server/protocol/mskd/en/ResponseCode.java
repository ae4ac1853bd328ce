/*
 * Pairs each response status with a numeric code and a non-null description; codes differ from
 * ordinals, so UNKNOWN is -1 while OK is 0.
 */
package server.protocol.mskd.en;

import org.jetbrains.annotations.NotNull;

public enum ResponseCode {

  UNKNOWN(-1, "Ошибка"),
  OK(0, "ОК"),
  SESSION_TIMEOUT(1, "Сессия истекла. Авторизуйтесь."),
  ERROR_FOR_USER(101, "Сообщение пользователю");

  private final int code;
  @NotNull
  private final String description;

  ResponseCode(int code, @NotNull String description) {
    this.code = code;
    this.description = description;
  }

  public int getCode() {
    return code;
  }

  @NotNull
  public String getDescription() {
    return description;
  }

}
