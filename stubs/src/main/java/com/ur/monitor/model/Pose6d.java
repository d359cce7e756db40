// Stand-in for the host program's Pose6d: a mutable 6-DOF pose (metres, radian rotation vector).
package com.ur.monitor.model;

import java.util.Arrays;
import javax.vecmath.Vector3d;

/** A mutable pose: position in metres and rotation vector in radians. */
public class Pose6d {

  private final Vector3d pos = new Vector3d();
  private final Vector3d rot = new Vector3d();

  /** The zero pose. */
  public Pose6d() {
  }

  /** A pose from {@code [x, y, z, rx, ry, rz]}. */
  public Pose6d(double[] values) {
    this(values[0], values[1], values[2], values[3], values[4], values[5]);
  }

  /** A pose with copies of {@code pos} and {@code rot}. */
  public Pose6d(Vector3d pos, Vector3d rot) {
    this.pos.set(pos);
    this.rot.set(rot);
  }

  public Pose6d(double x, double y, double z, double rx, double ry, double rz) {
    pos.set(x, y, z);
    rot.set(rx, ry, rz);
  }

  /** The position itself (not a copy). */
  public Vector3d getPos() {
    return pos;
  }

  /** The rotation vector itself (not a copy). */
  public Vector3d getRot() {
    return rot;
  }

  /** Copies {@code pos} into the position. */
  public void setPos(Vector3d pos) {
    this.pos.set(pos);
  }

  /** Copies {@code rot} into the rotation vector. */
  public void setRot(Vector3d rot) {
    this.rot.set(rot);
  }

  /** Copies the values of {@code other} into this pose. */
  public void set(Pose6d other) {
    pos.set(other.pos);
    rot.set(other.rot);
  }

  /** {@code [x, y, z, rx, ry, rz]}. */
  public double[] toArray() {
    return new double[] {pos.x, pos.y, pos.z, rot.x, rot.y, rot.z};
  }

  public double getX() {
    return pos.x;
  }

  public double getY() {
    return pos.y;
  }

  public double getZ() {
    return pos.z;
  }

  public double getRX() {
    return rot.x;
  }

  public double getRY() {
    return rot.y;
  }

  public double getRZ() {
    return rot.z;
  }

  /** The controller's pose literal {@code p[x, y, z, rx, ry, rz]}. */
  @Override
  public String toString() {
    return "p[" + pos.x + ", " + pos.y + ", " + pos.z + ", " + rot.x + ", " + rot.y + ", " + rot.z
        + "]";
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Pose6d && Arrays.equals(toArray(), ((Pose6d) o).toArray());
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(toArray());
  }
}
