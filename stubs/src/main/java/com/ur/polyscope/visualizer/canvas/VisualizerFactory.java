// Stand-in for the host program's VisualizerFactory: makes and drives 3D robot views.
package com.ur.polyscope.visualizer.canvas;

import com.ur.monitor.model.JointPositionVector;

import java.awt.Component;

public interface VisualizerFactory {

  /** A new canvas; it is a {@link RobotCanvas3D}. */
  Component createCanvas();

  void setDebugName(Component canvas, String name);

  void showRobot(Component canvas, JointPositionVector jointPositions);

  void showZoomControls(Component canvas, boolean show);
}
