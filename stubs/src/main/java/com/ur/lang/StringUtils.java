// Stand-in for the host program's StringUtils: small string helpers.
package com.ur.lang;

import java.util.Objects;
import java.util.StringJoiner;

/** String helpers. */
public final class StringUtils {

  private StringUtils() {
  }

  public static boolean isNullOrOnlyWhitespace(String text) {
    return text == null || text.isBlank();
  }

  /** True when {@code text} equals one of {@code candidates}. */
  public static boolean equalsAny(String text, String... candidates) {
    for (String candidate : candidates) {
      if (Objects.equals(text, candidate)) {
        return true;
      }
    }
    return false;
  }

  /** The parts' {@code String.valueOf} texts joined with {@code separator}. */
  public static String joinStringsWith(String separator, Object... parts) {
    StringJoiner joiner = new StringJoiner(separator);
    for (Object part : parts) {
      joiner.add(String.valueOf(part));
    }
    return joiner.toString();
  }
}
