/*
 * Holds a force vector and a torque vector, keeping and returning the very objects passed in, so
 * changes to them show through.
 */
package com.ur.polyscope.internaltcp.impl.tcp.entities;

import javax.vecmath.Vector3d;

public class Wrench {

  private Vector3d forces;
  private Vector3d torques;

  public Wrench(Vector3d forces, Vector3d torques) {
    this.forces = forces;
    this.torques = torques;
  }

  public Vector3d getForces() {
    return forces;
  }

  public Vector3d getTorques() {
    return torques;
  }

}
