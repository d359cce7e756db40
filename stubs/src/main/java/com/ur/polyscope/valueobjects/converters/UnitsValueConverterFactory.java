// Stand-in for the host program's UnitsValueConverterFactory: unit converters for shown values.
package com.ur.polyscope.valueobjects.converters;

import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;

public final class UnitsValueConverterFactory {

  private UnitsValueConverterFactory() {
  }

  /** Lengths in metres, shown in the display unit. */
  public static UnitsConverter getLengthConverter() {
    return Units.getMetersConverter();
  }
}
