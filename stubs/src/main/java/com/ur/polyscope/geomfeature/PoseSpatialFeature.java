// Stand-in for the host program's PoseSpatialFeature: a pose feature of the installation.
package com.ur.polyscope.geomfeature;

public interface PoseSpatialFeature extends SpatialFeature {
}
