// Stand-in for the host program's JointPositionVector: the angles of the robot's joints.
package com.ur.monitor.model;

/** The robot's joint angles in radians, base first. */
public class JointPositionVector {

  private final double[] values;

  public JointPositionVector(double[] values) {
    this.values = values.clone();
  }

  /** A copy of the joint angles. */
  public double[] getValues() {
    return values.clone();
  }
}
