// Stand-in for the host program's VisualizerElement: an object drawn in the 3D view.
package com.ur.polyscope.visualizer.element;

import com.ur.monitor.model.Pose6d;

import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;

public interface VisualizerElement {

  Node getElementNode();

  void update();

  void setPosition(Pose6d positionInBaseCoordinates);

  void setPosition(Transform3D transform);

  VisualizerElementType getElementType();
}
