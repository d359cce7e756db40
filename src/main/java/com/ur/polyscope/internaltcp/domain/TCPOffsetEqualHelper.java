/*
 * Compares two poses component by component with an absolute tolerance of EPSILON. Positions are
 * compared directly. Rotations are compared by their angle difference taken modulo a full turn.
 * Any NaN component makes the poses unequal.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;

import javax.vecmath.Vector3d;

public final class TCPOffsetEqualHelper {

  /**
   * Absolute tolerance applied separately to each position coordinate and each rotation angle
   * difference.
   */
  public static final double EPSILON = 0.0001;

  private TCPOffsetEqualHelper() {

  }

  public static boolean equalInEpsilon(Pose6d p1, Pose6d p2) {
    return equalPosition(p1.getPos(), p2.getPos()) && equalRotation(p1.getRot(), p2.getRot());
  }

  private static boolean equalPosition(Vector3d pos1, Vector3d pos2) {
    if (!equalInEpsilon(pos1.getX(), pos2.getX())) {
      return false;
    }
    if (!equalInEpsilon(pos1.getY(), pos2.getY())) {
      return false;
    }
    if (!equalInEpsilon(pos1.getZ(), pos2.getZ())) {
      return false;
    }
    return true;
  }

  /**
   * Example: rot1.x = 2*pi and rot2.x = 0 give 3*pi, which % reduces to pi and which then matches
   * pi, so the X angles count as equal.
   */
  private static boolean equalRotation(Vector3d rot1, Vector3d rot2) {
    // The difference is mapped shifted by pi, so angles a full turn apart, such as 0 and 2*pi,
    // meet at pi instead of at the ends of [0, 2*pi].
    if (!equalInEpsilon(normalizedAngle(rot1.getX() - rot2.getX() + Math.PI), Math.PI)) {
      return false;
    }
    if (!equalInEpsilon(normalizedAngle(rot1.getY() - rot2.getY() + Math.PI), Math.PI)) {
      return false;
    }
    if (!equalInEpsilon(normalizedAngle(rot1.getZ() - rot2.getZ() + Math.PI), Math.PI)) {
      return false;
    }
    return true;
  }

  /**
   * Maps an angle into [0, 2*pi]. Values already within [-2*pi, 2*pi] skip the remainder step. For
   * example, 3*pi becomes pi through %, and -pi/2 becomes 3*pi/2. NaN passes through unchanged and
   * is then rejected by equalInEpsilon.
   */
  private static double normalizedAngle(double angle) {
    if (Double.isNaN(angle)) {
      return angle;
    }
    double normalizedAngle = angle;
    if (normalizedAngle < -2 * Math.PI || normalizedAngle > 2 * Math.PI) {
      normalizedAngle = angle % (2 * Math.PI);
    }
    if (normalizedAngle < 0) {
      normalizedAngle += 2 * Math.PI;
    }
    return normalizedAngle;
  }

  private static boolean equalInEpsilon(double v1, double v2) {
    if (Double.isNaN(v1) || Double.isNaN(v2)) {
      return false;
    }
    // A difference of exactly EPSILON still counts as equal.
    if (Math.abs(v1 - v2) > EPSILON) {
      return false;
    }
    return true;
  }
}
