// Stand-in for the host program's BaseSpatialFeature: a base feature of the installation.
package com.ur.polyscope.geomfeature;

public interface BaseSpatialFeature extends SpatialFeature {
}
