// Stand-in for the host program's PoweredOnRobotRequirement: skeleton, replaced in phase 2.
package standin;

import com.ur.polyscope.initializerobot.poweron.PoweredOnRobotRequirement;

import javax.inject.Singleton;

@Singleton
final class PowerRequirement implements PoweredOnRobotRequirement {

  public boolean checkAndNotify() { throw new UnsupportedOperationException(); }
}
