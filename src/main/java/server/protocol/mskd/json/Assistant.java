/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package server.protocol.mskd.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Assistant {

  /**
   * Output is pretty-printed, and characters such as < or = stay literal instead of becoming
   * unicode escapes.
   */
  private static final Gson gson =
      new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();

  private Assistant() {
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    return gson.fromJson(json, clazz);
  }

  public static String toJson(Object object) {
    return gson.toJson(object);
  }

}
