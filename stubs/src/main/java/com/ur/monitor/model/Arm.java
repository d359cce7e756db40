// Stand-in for the host program's Arm: the robot arm's joints and tool as last read.
package com.ur.monitor.model;

/** The robot arm: its joint positions and its tool. */
public class Arm {

  private final JointPositionVector joints;
  private final Tool tool;

  public Arm(JointPositionVector joints, CartesianInfo cartesianInfo) {
    this.joints = joints;
    this.tool = new Tool(cartesianInfo);
  }

  public JointPositionVector getActualJointsPosition() {
    return joints;
  }

  public Tool getTool() {
    return tool;
  }

  /** The arm's tool. */
  public static class Tool {

    private final CartesianInfo cartesianInfo;

    Tool(CartesianInfo cartesianInfo) {
      this.cartesianInfo = cartesianInfo;
    }

    public CartesianInfo getCartesianInfo() {
      return cartesianInfo;
    }
  }
}
