// Stand-in for the host program's DecimalFormatFactory: decimal formats that round half-even.
package com.ur.lang;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Makes {@link DecimalFormat}s that round half-even (0.125 with "0.00" gives "0.12"). */
public final class DecimalFormatFactory {

  private DecimalFormatFactory() {
  }

  /** A half-even format for {@code pattern} in the default locale. */
  public static DecimalFormat createHalfEvenDecimalFormat(String pattern) {
    return createHalfEvenDecimalFormatWithLocale(pattern,
        Locale.getDefault(Locale.Category.FORMAT));
  }

  /** A half-even format for {@code pattern} with the symbols of {@code locale}. */
  public static DecimalFormat createHalfEvenDecimalFormatWithLocale(String pattern, Locale locale) {
    DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale));
    format.setRoundingMode(RoundingMode.HALF_EVEN);
    return format;
  }
}
