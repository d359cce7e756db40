// Stand-in for the host program's VisualizerElementType: the kinds of 3D view element.
package com.ur.polyscope.visualizer.element;

public enum VisualizerElementType {
  TCP
}
