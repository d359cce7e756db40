// Stand-in for the host program's FeatureService: skeleton, replaced in phase 2.
package standin;

import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.geomfeature.SpatialFeature;
import java.util.Collection;

import javax.inject.Singleton;

@Singleton
final class Features implements FeatureService {

  public Collection<? extends SpatialFeature> getAllSpatialFeatures() { throw new UnsupportedOperationException(); }
}
