// Stand-in for the host program's PlaneSpatialFeature: a plane feature of the installation.
package com.ur.polyscope.geomfeature;

public interface PlaneSpatialFeature extends SpatialFeature {
}
