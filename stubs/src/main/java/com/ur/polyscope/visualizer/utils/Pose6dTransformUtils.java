// Stand-in for the host program's visualizer Pose6dTransformUtils: a pose as a Java 3D transform.
package com.ur.polyscope.visualizer.utils;

import com.ur.monitor.model.Pose6d;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public final class Pose6dTransformUtils {

  private Pose6dTransformUtils() {
  }

  /** Rotation from the pose's rotation vector (axis times angle), translation from its position. */
  public static Transform3D getTransform3D(Pose6d pose) {
    Vector3d rot = pose.getRot();
    double angle = rot.length();
    Matrix3d rotation = new Matrix3d();
    if (angle == 0) {
      rotation.setIdentity();
    } else {
      rotation.set(new AxisAngle4d(rot.x / angle, rot.y / angle, rot.z / angle, angle));
    }
    return new Transform3D(rotation, new Vector3d(pose.getPos()), 1.0);
  }
}
