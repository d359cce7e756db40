// Stand-in for the host program's Weight: a mass value.
package com.ur.polyscope.valueobjects;

/** A mass. */
public final class Weight {

  public static final Weight ZERO = new Weight(0.0);

  /** Units a weight can be given in. */
  public enum Unit {
    /** Kilograms. */
    SI
  }

  private final double kilograms;

  private Weight(double kilograms) {
    this.kilograms = kilograms;
  }

  /** A weight of {@code value} in {@code unit} (SI: kilograms). */
  public static Weight from(double value, Unit unit) {
    return new Weight(value);
  }

  /** The mass in kilograms. */
  public double asDouble() {
    return kilograms;
  }
}
