// Stand-in for the host program's RobotCanvas3D: paints the robot's joints and elements as text.
package standin;

import com.ur.polyscope.visualizer.canvas.RobotCanvas3D;
import com.ur.polyscope.visualizer.element.VisualizerElement;

import java.awt.Graphics;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPanel;
import javax.vecmath.Vector3d;

/** Paints, while entered, the last joint values and each element's position from its node. */
public final class TextCanvas extends JPanel implements RobotCanvas3D {

  private final Map<VisualizerElement, Node> elements = new LinkedHashMap<>();
  private double[] joints = new double[0];
  private boolean entered;

  TextCanvas() {
  }

  public void showDynamicElements(Collection<? extends VisualizerElement> shown) {
    elements.clear();
    for (VisualizerElement element : shown) {
      elements.put(element, element.getElementNode());
    }
    repaint();
  }

  public void enter() {
    entered = true;
    repaint();
  }

  public void exit() {
    entered = false;
    repaint();
  }

  void showJoints(double[] values) {
    joints = values.clone();
    repaint();
  }

  /** The lines painted: the joints, then each element's type and position in metres. */
  public String getText() {
    StringBuilder text = new StringBuilder("joints " + Arrays.toString(joints));
    for (Map.Entry<VisualizerElement, Node> each : elements.entrySet()) {
      Vector3d position = new Vector3d();
      if (each.getValue() instanceof TransformGroup) {
        Transform3D transform = new Transform3D();
        ((TransformGroup) each.getValue()).getTransform(transform);
        transform.get(position);
      }
      text.append(String.format(Locale.ROOT, "\n%s [%.4f, %.4f, %.4f]",
          each.getKey().getElementType(), position.x, position.y, position.z));
    }
    return text.toString();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (!entered) {
      return;
    }
    int y = g.getFontMetrics().getHeight();
    for (String line : getText().split("\n")) {
      g.drawString(line, 5, y);
      y += g.getFontMetrics().getHeight();
    }
  }
}
