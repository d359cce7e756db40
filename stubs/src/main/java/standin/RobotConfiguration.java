// Stand-in for the host program's RobotConfigurationProvider: skeleton, replaced in phase 2.
package standin;

import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;

import javax.inject.Singleton;

@Singleton
final class RobotConfiguration implements RobotConfigurationProvider {

  public RobotPayload getRobotPayload() { throw new UnsupportedOperationException(); }
}
