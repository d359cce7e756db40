// Stand-in for the host program's PositionRequester: a "Move the robot" dialog asking for a tool pose.
package standin;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.move.legacy.MoveCallback;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.swing.CardPanel;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JOptionPane;

/** Asks for the tool pose {@code p[x, y, z, rx, ry, rz]}; OK moves the robot there. */
@Singleton
final class MoveDialog implements PositionRequester {

  private final Robot robot;

  @Inject
  MoveDialog(Robot robot) {
    this.robot = robot;
  }

  /** A modal dialog, pre-filled with the current tool pose; asks again while the text is no pose. */
  public void requestPosition(CardPanel requestingCard, MoveCallback callback) {
    String message = "Tool pose p[x, y, z, rx, ry, rz]:";
    String text = robot.getToolPose().toString();
    while (true) {
      text = (String) JOptionPane.showInputDialog(requestingCard, message, "Move the robot",
          JOptionPane.QUESTION_MESSAGE, null, null, text);
      try {
        answer(text, callback);
        return;
      } catch (IllegalArgumentException e) {
        message = e.getMessage() + "\nTool pose p[x, y, z, rx, ry, rz]:";
      }
    }
  }

  /** Null text (Cancel) cancels; else the robot moves to the pose and the callback gets it. */
  void answer(String text, MoveCallback callback) {
    if (text == null) {
      callback.onCancel();
      return;
    }
    Pose6d pose = parsePose(text);
    Pose6d offset = robot.getTcpOffset();
    robot.moveTo(Pose6dTransformUtils.getPoseWithModifiedOffset(pose, offset, new Pose6d()));
    callback.onOk(pose, robot.getArmRecipe().lastProvider().get().getActualJointsPosition(), offset);
  }

  /** Parses {@code p[x, y, z, rx, ry, rz]}; throws IllegalArgumentException on other text. */
  static Pose6d parsePose(String text) {
    String s = text.trim();
    if (!s.startsWith("p[") || !s.endsWith("]")) {
      throw new IllegalArgumentException("Not a pose: " + text);
    }
    String[] parts = s.substring(2, s.length() - 1).split(",");
    if (parts.length != 6) {
      throw new IllegalArgumentException("A pose has 6 values: " + text);
    }
    double[] values = new double[6];
    for (int i = 0; i < 6; i++) {
      values[i] = Double.parseDouble(parts[i].trim());
    }
    return new Pose6d(values);
  }
}
