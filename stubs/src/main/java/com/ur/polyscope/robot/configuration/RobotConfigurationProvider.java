// Stand-in for the host program's RobotConfigurationProvider: the robot's configuration.
package com.ur.polyscope.robot.configuration;

public interface RobotConfigurationProvider {

  RobotPayload getRobotPayload();
}
