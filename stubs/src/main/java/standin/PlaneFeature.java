// Stand-in for the host program's plane feature: a named plane pose of the installation.
package standin;

import com.ur.polyscope.geomfeature.PlaneSpatialFeature;
import com.ur.polyscope.valueobjects.value.ToolPosition;

final class PlaneFeature implements PlaneSpatialFeature {

  private final String name;
  private final ToolPosition pose;

  PlaneFeature(String name, ToolPosition pose) {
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
