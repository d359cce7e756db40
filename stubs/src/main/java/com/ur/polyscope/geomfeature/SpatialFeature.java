// Stand-in for the host program's SpatialFeature: a named pose feature of the installation.
package com.ur.polyscope.geomfeature;

import com.ur.polyscope.valueobjects.value.ToolPosition;

/** {@code toString()} gives the feature's name. */
public interface SpatialFeature {

  ToolPosition getSpatialPose();
}
