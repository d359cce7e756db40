// Stand-in for the host program's RobotPayload: the payload limits of the robot.
package com.ur.polyscope.robot.configuration;

import com.ur.polyscope.valueobjects.Weight;

public interface RobotPayload {

  /** The hard limit when {@code isHardLimit}, else the rated (soft) payload. */
  Weight getMaximumPayload(boolean isHardLimit);
}
