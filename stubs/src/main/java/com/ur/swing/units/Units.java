// Stand-in for the host program's Units: the converters of the display units (metric here).
package com.ur.swing.units;

public final class Units {
  private static final UnitsConverter METERS = new UnitsConverter(1000.0, "mm");
  private static final UnitsConverter MM = new UnitsConverter(1.0, "mm");
  private static final UnitsConverter KG = new UnitsConverter(1.0, "kg");

  private Units() {
  }

  /** Metres shown as millimetres. */
  public static UnitsConverter getMetersConverter() {
    return METERS;
  }

  /** Millimetres shown as millimetres. */
  public static UnitsConverter getMmConverter() {
    return MM;
  }

  /** Kilograms shown as kilograms. */
  public static UnitsConverter getKgConverter() {
    return KG;
  }
}
