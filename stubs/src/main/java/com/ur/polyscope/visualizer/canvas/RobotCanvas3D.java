// Stand-in for the host program's RobotCanvas3D: the 3D robot view (a component implementing it).
package com.ur.polyscope.visualizer.canvas;

import com.ur.polyscope.visualizer.element.VisualizerElement;

import java.util.Collection;

public interface RobotCanvas3D {

  void showDynamicElements(Collection<? extends VisualizerElement> elements);

  void enter();

  void exit();
}
