// Stand-in for the host program's ToolPosition: a tool pose as six values.
package com.ur.polyscope.valueobjects.value;

/** A tool pose {@code [x, y, z, rx, ry, rz]}: metres and a radian rotation vector. */
public final class ToolPosition {

  private final double[] values;

  public ToolPosition(double[] values) {
    this.values = values.clone();
  }

  /** A copy of the six values. */
  public double[] asArray() {
    return values.clone();
  }

  public double getPositionX() {
    return values[0];
  }

  public double getPositionY() {
    return values[1];
  }

  public double getPositionZ() {
    return values[2];
  }
}
