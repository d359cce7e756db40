// Stand-in for the host program's VisualizerFactory: skeleton, replaced in phase 2.
package standin;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.visualizer.canvas.VisualizerFactory;
import java.awt.Component;

import javax.inject.Singleton;

@Singleton
final class TextVisualizerFactory implements VisualizerFactory {

  public Component createCanvas() { throw new UnsupportedOperationException(); }
  public void setDebugName(Component canvas, String name) { throw new UnsupportedOperationException(); }
  public void showRobot(Component canvas, JointPositionVector jointPositions) { throw new UnsupportedOperationException(); }
  public void showZoomControls(Component canvas, boolean show) { throw new UnsupportedOperationException(); }
}
