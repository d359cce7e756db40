// Stand-in for the host program's VisualizerFactory: makes text canvases instead of 3D views.
package standin;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.visualizer.canvas.VisualizerFactory;

import java.awt.Component;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Each canvas is a {@link TextCanvas}; nothing is rendered in 3D. */
@Singleton
final class TextVisualizerFactory implements VisualizerFactory {

  @Inject
  TextVisualizerFactory() {
  }

  public Component createCanvas() {
    return new TextCanvas();
  }

  public void setDebugName(Component canvas, String name) {
    canvas.setName(name);
  }

  public void showRobot(Component canvas, JointPositionVector jointPositions) {
    ((TextCanvas) canvas).showJoints(jointPositions.getValues());
  }

  /** The text canvas has no zoom controls. */
  public void showZoomControls(Component canvas, boolean show) {
  }
}
