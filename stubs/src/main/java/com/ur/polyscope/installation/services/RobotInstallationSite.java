// Stand-in for the host program's RobotInstallationSite: the robot's current installation.
package com.ur.polyscope.installation.services;

import com.ur.polyscope.installation.Installation;

public interface RobotInstallationSite {

  Installation getInstallation();
}
