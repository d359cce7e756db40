// Stand-in for the host program's view Pose6dTransformUtils: pose transforms and TCP offset swaps.
package com.ur.polyscope.viewfacade.visualizer;

import com.ur.monitor.model.Pose6d;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public final class Pose6dTransformUtils {

  private Pose6dTransformUtils() {
  }

  /** Rotation from the pose's rotation vector (axis times angle), translation from its position. */
  public static Transform3D getTransform3D(Pose6d pose) {
    return com.ur.polyscope.visualizer.utils.Pose6dTransformUtils.getTransform3D(pose);
  }

  /** pose * currentOffset^-1 * newOffset: the tool pose with its TCP offset replaced. */
  public static Pose6d getPoseWithModifiedOffset(Pose6d pose, Pose6d currentOffset,
      Pose6d newOffset) {
    Transform3D result = getTransform3D(pose);
    Transform3D currentInverse = getTransform3D(currentOffset);
    currentInverse.invert();
    result.mul(currentInverse);
    result.mul(getTransform3D(newOffset));

    Matrix3d rotation = new Matrix3d();
    result.getRotationScale(rotation);
    Vector3d position = new Vector3d();
    result.get(position);
    return new Pose6d(position, toRotationVector(rotation));
  }

  /** The rotation vector (axis times angle, angle in [0, pi]) of a rotation matrix. */
  private static Vector3d toRotationVector(Matrix3d m) {
    // The skew-symmetric part is 2 sin(angle) axis; the trace is 1 + 2 cos(angle).
    Vector3d skew = new Vector3d(m.m21 - m.m12, m.m02 - m.m20, m.m10 - m.m01);
    double sin2 = skew.length();
    double cos = (m.m00 + m.m11 + m.m22 - 1) / 2;
    double angle = Math.atan2(sin2 / 2, cos);
    if (cos > 0) {
      // Below pi/2 the skew part gives the axis; near zero angle/sin tends to 1.
      double factor = sin2 < 1e-12 ? 0.5 : angle / sin2;
      skew.scale(factor);
      return skew;
    }
    // From pi/2 to pi: the symmetric part is (1 - cos) axis axis^T + cos I. Take the column with
    // the largest diagonal entry, then the sign from the skew part.
    double[][] b = {
        {m.m00 - cos, (m.m01 + m.m10) / 2, (m.m02 + m.m20) / 2},
        {(m.m01 + m.m10) / 2, m.m11 - cos, (m.m12 + m.m21) / 2},
        {(m.m02 + m.m20) / 2, (m.m12 + m.m21) / 2, m.m22 - cos}};
    int i = 0;
    if (b[1][1] > b[i][i]) {
      i = 1;
    }
    if (b[2][2] > b[i][i]) {
      i = 2;
    }
    Vector3d axis = new Vector3d(b[0][i], b[1][i], b[2][i]);
    axis.normalize();
    if (axis.dot(skew) < 0) {
      axis.negate();
    }
    axis.scale(angle);
    return axis;
  }
}
