// Stand-in for the host program's UnitsConverter: converts between SI and display units.
package com.ur.swing.units;

/** Display value = SI value times {@code factor}. */
public class UnitsConverter {
  private final double factor;
  private final String unit;

  public UnitsConverter(double factor, String unit) {
    this.factor = factor;
    this.unit = unit;
  }

  /** SI value to display units. */
  public double convertFrom(double siValue) {
    return siValue * factor;
  }

  /** Display value to SI. */
  public double convertTo(double displayValue) {
    return displayValue / factor;
  }

  /** The display unit. */
  public String getUnit() {
    return unit;
  }
}
