// Stand-in for the host program's base feature: the robot base frame, named in the installation.
package standin;

import com.ur.polyscope.geomfeature.BaseSpatialFeature;
import com.ur.polyscope.valueobjects.value.ToolPosition;

final class BaseFeature implements BaseSpatialFeature {

  private final String name;
  private final ToolPosition pose;

  BaseFeature(String name, ToolPosition pose) {
    this.name = name;
    this.pose = pose;
  }

  public ToolPosition getSpatialPose() {
    return pose;
  }

  @Override
  public String toString() {
    return name;
  }
}
