// Stand-in for the host program's AxesVisualization: a coordinate-axes marker for the 3D view.
package com.ur.polyscope.visualizer.utils;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public final class AxesVisualization {

  private static final double AXIS_LENGTH = 0.05;

  private AxesVisualization() {
  }

  /** A new node with three lines from the origin: X red, Y green, Z blue. */
  public static Node getElementNode() {
    LineArray lines = new LineArray(6, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
    Point3d origin = new Point3d();
    lines.setCoordinates(0, new Point3d[] {
        origin, new Point3d(AXIS_LENGTH, 0, 0),
        origin, new Point3d(0, AXIS_LENGTH, 0),
        origin, new Point3d(0, 0, AXIS_LENGTH)});
    Color3f red = new Color3f(1, 0, 0);
    Color3f green = new Color3f(0, 1, 0);
    Color3f blue = new Color3f(0, 0, 1);
    lines.setColors(0, new Color3f[] {red, red, green, green, blue, blue});
    return new Shape3D(lines);
  }
}
