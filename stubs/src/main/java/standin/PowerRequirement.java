// Stand-in for the host program's PoweredOnRobotRequirement: asks for a powered-on robot.
package standin;

import com.ur.polyscope.initializerobot.poweron.PoweredOnRobotRequirement;
import com.ur.swing.DisplayMessageFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/** True when the robot is powered on; otherwise tells the user so and gives false. */
@Singleton
final class PowerRequirement implements PoweredOnRobotRequirement {

  private final Robot robot;

  @Inject
  PowerRequirement(Robot robot) {
    this.robot = robot;
  }

  @Override
  public boolean checkAndNotify() {
    if (robot.isPoweredOn()) {
      return true;
    }
    DisplayMessageFactory.inform(null, "The robot must be powered on first.");
    return false;
  }
}
