// Stand-in for the host program's FeatureService: the installation's features.
package standin;

import com.ur.polyscope.geomfeature.BaseSpatialFeature;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.geomfeature.PlaneSpatialFeature;
import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.valueobjects.value.ToolPosition;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The features {@code Base} (zero pose) and {@code Plane_1} (a plane pointing down). */
@Singleton
final class Features implements FeatureService {

  private final List<SpatialFeature> features = List.of(
      new BaseFeature("Base", new ToolPosition(new double[6])),
      new PlaneFeature("Plane_1", new ToolPosition(new double[] {0.4, 0, 0, 3.14159, 0, 0})));

  @Inject
  Features() {
  }

  public Collection<? extends SpatialFeature> getAllSpatialFeatures() {
    return features;
  }

  /** A named feature at a pose; its name is what the feature lists show. */
  private abstract static class Feature implements SpatialFeature {

    private final String name;
    private final ToolPosition pose;

    Feature(String name, ToolPosition pose) {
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

  private static final class BaseFeature extends Feature implements BaseSpatialFeature {
    BaseFeature(String name, ToolPosition pose) {
      super(name, pose);
    }
  }

  private static final class PlaneFeature extends Feature implements PlaneSpatialFeature {
    PlaneFeature(String name, ToolPosition pose) {
      super(name, pose);
    }
  }
}
