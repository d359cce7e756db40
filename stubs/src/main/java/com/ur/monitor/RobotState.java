// Stand-in for the host program's RobotState: the latest state read from the robot controller.
package com.ur.monitor;

import com.ur.monitor.model.Pose6d;

/** A snapshot of the robot controller's state. */
public class RobotState {

  private static volatile RobotState latest = new RobotState();

  /** The controller's active TCP offset. */
  public Pose6d tcpOffset = new Pose6d();

  /** True when the controller drives a real robot, not a simulation. */
  public boolean real;

  public boolean programRunning;

  /** The latest state; never null. */
  public static RobotState getLatestRobotState() {
    return latest;
  }

  /** Host helper: publishes a new latest state. */
  public static void setLatestRobotState(RobotState state) {
    latest = state;
  }
}
