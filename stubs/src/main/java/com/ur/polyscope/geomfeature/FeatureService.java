// Stand-in for the host program's FeatureService: the features of the installation.
package com.ur.polyscope.geomfeature;

import java.util.Collection;

public interface FeatureService {

  Collection<? extends SpatialFeature> getAllSpatialFeatures();
}
