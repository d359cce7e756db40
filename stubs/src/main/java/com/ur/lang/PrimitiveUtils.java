// Stand-in for the host program's PrimitiveUtils: parsing and range checks of numbers.
package com.ur.lang;

/** Number parsing and range checks. */
public final class PrimitiveUtils {

  private PrimitiveUtils() {
  }

  /** Parses {@code text}; throws {@link NumberFormatException} when it is not a number. */
  public static double parseDouble(String text) {
    return Double.parseDouble(text);
  }

  /** Parses {@code text}; gives {@code defaultValue} when it is not a number. */
  public static double parseDouble(String text, double defaultValue) {
    try {
      return Double.parseDouble(text);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  /** True when {@code min <= value <= max}. */
  public static boolean isWithinRange(double value, double min, double max) {
    return value >= min && value <= max;
  }
}
