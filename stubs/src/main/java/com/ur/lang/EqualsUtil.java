// Stand-in for the host program's EqualsUtil: null-safe comparisons.
package com.ur.lang;

import java.util.Objects;

/** Null-safe equality helpers. */
public final class EqualsUtil {

  private EqualsUtil() {
  }

  public static boolean equals(Object a, Object b) {
    return Objects.equals(a, b);
  }

  /** True when {@code a} and {@code b} differ by more than {@code epsilon}. */
  public static boolean notEquals(double a, double b, double epsilon) {
    return Math.abs(a - b) > epsilon;
  }

  /** True when {@code value} equals one of {@code candidates}. */
  public static boolean equalsOneOf(Object value, Object... candidates) {
    for (Object candidate : candidates) {
      if (Objects.equals(value, candidate)) {
        return true;
      }
    }
    return false;
  }
}
