// Stand-in for the host program's PoweredOnRobotRequirement: checks that the robot is powered on.
package com.ur.polyscope.initializerobot.poweron;

public interface PoweredOnRobotRequirement {

  /** Returns true when the robot is powered on; otherwise tells the user and returns false. */
  boolean checkAndNotify();
}
