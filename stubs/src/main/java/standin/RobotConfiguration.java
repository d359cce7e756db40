// Stand-in for the host program's RobotConfigurationProvider: a robot rated for 5.0 kg, 5.5 kg at most.
package standin;

import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;
import com.ur.polyscope.valueobjects.Weight;

import javax.inject.Singleton;

/** The robot's payload limits: 5.0 kg rated (soft), 5.5 kg hard. */
@Singleton
final class RobotConfiguration implements RobotConfigurationProvider {

  private static final double RATED_PAYLOAD = 5.0;
  private static final double HARD_PAYLOAD_LIMIT = 5.5;

  @Override
  public RobotPayload getRobotPayload() {
    return isHardLimit -> Weight.from(isHardLimit ? HARD_PAYLOAD_LIMIT : RATED_PAYLOAD, Weight.Unit.SI);
  }
}
