/*
 * Checks that TCPIllustrationPanel, while entered, paints its TCP marker from the robot's flange
 * pose with the selected TCP's offset applied, or with the robot's own TCP offset when no TCP is
 * selected, and that it stops following after exit. The test moves the robot, flushes the event
 * thread, and compares the last line painted on the panel's TextCanvas with a marker line computed
 * the same way.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;

import java.awt.Component;
import java.awt.Container;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Robot;
import standin.TextCanvas;

/** While shown, the TCP marker follows the arm's tool pose with the selected TCP's offset. */
class TCPIllustrationPanelTest {
  private static Host host;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  @Test
  void markerFollowsTheArmWhileShown() throws Exception {
    Robot robot = host.getInjector().getInstance(Robot.class);
    // Gives the robot an active TCP offset of 0.05 in z; this is the offset used once the panel
    // has no TCP selected.
    robot.runScript("set_tcp(p[0.0, 0.0, 0.05, 0.0, 0.0, 0.0])");
    TCPIllustrationPanel panel = host.getInjector().getInstance(TCPIllustrationPanel.class);
    TextCanvas canvas = canvas(panel);
    TCP selected = new TCP();
    selected.setOffset(new Pose6d(0.01, 0, 0.2, 0, 0, 0));
    panel.setSelectedTcp(selected);

    panel.enter(null);
    Pose6d flange = new Pose6d(0.3, -0.1, 0.4, 0, 3.14159, 0);
    assertEquals(marker(flange, selected.getOffset()), move(robot, canvas, flange));
    panel.setSelectedTcp(null);
    assertEquals(marker(flange, robot.getTcpOffset()), move(robot, canvas, flange));

    // After exit, a move to a new pose leaves the last painted line as the one for the previous
    // flange pose.
    panel.exit();
    assertEquals(marker(flange, robot.getTcpOffset()),
        move(robot, canvas, new Pose6d(0.1, 0.1, 0.1, 0, 0, 0)));
  }

  /** Moves the arm, lets the UI thread deliver the update, and gives the marker line painted. */
  private static String move(Robot robot, TextCanvas canvas, Pose6d flange) throws Exception {
    robot.moveTo(flange);
    SwingUtilities.invokeAndWait(() -> { });
    // The canvas text holds one line per paint, with the newest last.
    String[] lines = canvas.getText().split("\n");
    return lines[lines.length - 1];
  }

  /**
   * Applies the offset to the flange pose and formats the position to four decimals; Locale.ROOT
   * keeps the decimal point a dot.
   */
  private static String marker(Pose6d flange, Pose6d offset) {
    Pose6d tool = Pose6dTransformUtils.getPoseWithModifiedOffset(flange, new Pose6d(), offset);
    return String.format(Locale.ROOT, "TCP [%.4f, %.4f, %.4f]", tool.getX(), tool.getY(), tool.getZ());
  }

  /**
   * Depth-first search for the panel's TextCanvas, or null if there is none.
   */
  private static TextCanvas canvas(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof TextCanvas) {
        return (TextCanvas) child;
      }
      if (child instanceof Container && canvas((Container) child) != null) {
        return canvas((Container) child);
      }
    }
    return null;
  }
}
