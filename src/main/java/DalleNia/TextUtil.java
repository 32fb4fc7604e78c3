/*
 * Static helpers for null-tolerant string conversion and comparison and for Base64 encoding; the
 * private constructor keeps the class from being instantiated.
 */
package DalleNia;

import java.util.Base64;

/** Small text helpers. */
public final class TextUtil {
  private TextUtil() {
  }

  public static String toStringOrDefault(Object value, String def) {
    return value == null ? def : value.toString();
  }

  /** Base64 text of the bytes. */
  public static String encodeBytes(byte[] bytes) {
    return Base64.getEncoder().encodeToString(bytes);
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }
}
