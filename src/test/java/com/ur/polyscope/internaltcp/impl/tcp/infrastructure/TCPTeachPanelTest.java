/*
 * Tests teaching a TCP's position from several flange poses that put the tool tip on one point,
 * and its orientation from a chosen feature and one pose. It uses a TCPConfigurationTabImpl built
 * by hand, whose PositionRequester answers from the flanges queue. Each test resets the selected
 * TCP to START, queues a flange pose before clicking a point button, and reads the panel's status
 * label, LED icons and buttons. approach builds flange poses whose TIP lands on POINT, so a
 * correct position teach yields TIP as the offset; Set writes the result and ends teaching, and
 * Cancel leaves the TCP as it was.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.ur.lang.naming.NamingService;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.initializerobot.poweron.PoweredOnRobotRequirement;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.swing.ViewContext;
import com.ur.util.event.EventManager;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Robot;

/** Teaching the TCP position and orientation with poses taken from the robot. */
class TCPTeachPanelTest {
  /** The robot's active TCP while it is moved; the panels must take it out of the poses. */
  private static final Pose6d ACTIVE = new Pose6d(0, 0, 0.05, 0, 0, 0);
  /** The tool tip in flange coordinates, and the point it is moved to. */
  private static final Vector3d TIP = new Vector3d(0.01, 0.02, 0.15);
  private static final Vector3d POINT = new Vector3d(0.4, 0.1, 0.2);
  /**
   * Every test resets the offset to this pose. Its 0.5 rotation about z shows that a position
   * teach keeps the existing rotation.
   */
  private static final Pose6d START = new Pose6d(0.03, 0, 0.1, 0, 0, 0.5);

  private static Host host;
  private static TextResource text;
  /**
   * Flange poses the requester hands out in order; when the queue is empty, the requester cancels.
   */
  private final Deque<Pose6d> flanges = new ArrayDeque<>();
  private TCPConfigurationTabImpl tab;
  private TCP tcp;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
    host.getInjector().getInstance(Robot.class).setPoweredOn(true);
    text = host.getInjector().getInstance(ViewContext.class).getTextResource(TextResource.class);
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  /** The tab as the host makes it, with a requester that answers with the queued flange poses. */
  @BeforeEach
  void openTab() {
    Injector in = host.getInjector();
    // The callback is called inside the request itself, so a point is recorded by the time the
    // button click returns.
    PositionRequester requester = (card, callback) -> {
      Pose6d flange = flanges.poll();
      if (flange == null) {
        callback.onCancel();
      } else {
        // The tool pose is the flange pose with ACTIVE applied, and the joint vector reuses the
        // flange's six numbers.
        Pose6d tool = Pose6dTransformUtils.getPoseWithModifiedOffset(flange, new Pose6d(), ACTIVE);
        callback.onOk(tool, new JointPositionVector(flange.toArray()), ACTIVE);
      }
    };
    // Built directly so that this requester is the one the tab uses.
    tab = new TCPConfigurationTabImpl(in.getInstance(InstallationComponentLookup.class),
        in.getInstance(ViewContext.class), in.getInstance(PoweredOnRobotRequirement.class),
        in.getInstance(TCPNumberFieldBinder.class), in.getInstance(NamingService.class),
        in.getInstance(TCPComboBoxContentHolder.class), in.getInstance(TCPIllustrationPanel.class),
        requester, in.getInstance(FeatureService.class), in.getInstance(EventManager.class));
    tab.enter(null);
    tcp = (TCP) tab.getTcpComboBox().getSelectedItem();
    // Copied through toArray, so nothing done to the TCP's offset can reach START.
    tcp.setOffset(new Pose6d(START.toArray()));
  }

  @Test
  void fourDiversePointsGiveThePositionThatSetWrites() {
    // At first only the first point button is enabled, and each point that is set enables the
    // next.
    tab.teachPosition.doClick();
    List<JButton> buttons = buttons(tab.teachPositionPanel);
    assertFalse(buttons.get(1).isEnabled());
    // After one point, the status asks for more points and the button is relabelled to modify
    // point 1. The four approaches rotate about different axes so that they are diverse enough.
    point(buttons.get(0), approach(3.14159, 0, 0, 0));
    assertEquals(html(text.MorePointsNeeded()), status(tab.teachPositionPanel).getText());
    assertEquals(text.ModifyPointNumber(1), buttons.get(0).getText());
    assertTrue(buttons.get(1).isEnabled());
    assertFalse(buttons.get(2).isEnabled());
    point(buttons.get(1), approach(2.2, 1.0, 0, 0));
    point(buttons.get(2), approach(2.2, -1.0, 0, 0));
    point(buttons.get(3), approach(2.5, 0, 1.2, 0));
    // Four diverse, consistent points give a green LED and a calculated position.
    assertSame(TcpImageResource.greenLed(), status(tab.teachPositionPanel).getIcon());
    assertTrue(status(tab.teachPositionPanel).getText().startsWith("<html>" + text.CalculatedPosition()));

    // Button 4 is Set: the offset's position becomes TIP, START's rotation is kept, and teaching
    // ends.
    buttons.get(4).doClick();
    assertPose(new Pose6d(TIP, START.getRot()), tcp.getOffset());
    assertFalse(tab.isTeaching());
  }

  @Test
  void positionStatesFollowThePoints() {
    tab.teachPosition.doClick();
    TCPTeachPositionPanel panel = tab.teachPositionPanel;
    List<JButton> buttons = buttons(panel);
    // Three identical approaches are not diverse enough, which gives a red LED and a disabled Set.
    for (int i = 0; i < 3; i++) {
      point(buttons.get(i), approach(3.14159, 0, 0, 0));
    }
    assertEquals(html(text.PointsNotSufficientlyDiverse()), status(panel).getText());
    assertSame(TcpImageResource.redLed(), status(panel).getIcon());
    assertFalse(buttons.get(4).isEnabled());

    // With diverse points, a 0.03 miss on the fourth turns both the status and that point's button
    // yellow and still allows Set. A 0.1 miss turns the status red and disables Set, though a
    // position is still shown.
    point(buttons.get(1), approach(2.2, 1.0, 0, 0));
    point(buttons.get(2), approach(2.2, -1.0, 0, 0));
    point(buttons.get(3), approach(2.5, 0, 1.2, 0.03));
    assertSame(TcpImageResource.yellowLed(), status(panel).getIcon());
    assertSame(TcpImageResource.yellowLed(), buttons.get(3).getIcon());
    assertTrue(buttons.get(4).isEnabled());

    point(buttons.get(3), approach(2.5, 0, 1.2, 0.1));
    assertSame(TcpImageResource.redLed(), status(panel).getIcon());
    assertTrue(status(panel).getText().startsWith("<html>" + text.CalculatedPosition()));
    assertFalse(buttons.get(4).isEnabled());
  }

  @Test
  void cancelLeavesTheTcp() {
    tab.teachPosition.doClick();
    List<JButton> buttons = buttons(tab.teachPositionPanel);
    // A null pose queues nothing, so the requester cancels and point 1 keeps its unset label.
    point(buttons.get(0), null);
    assertEquals(text.SetPointNumber(1), buttons.get(0).getText());
    point(buttons.get(0), approach(3.14159, 0, 0, 0));
    point(buttons.get(1), approach(2.2, 1.0, 0, 0));
    point(buttons.get(2), approach(2.2, -1.0, 0, 0));
    // Button 5 is Cancel: even with three points set, the offset stays at START.
    buttons.get(5).doClick();
    assertPose(START, tcp.getOffset());
    assertFalse(tab.isTeaching());
  }

  @Test
  void planeFeatureAndOnePointGiveTheOrientationThatSetWrites() {
    tab.teachOrientation.doClick();
    TCPTeachOrientationPanel panel = tab.teachOrientationPanel;
    assertEquals(html(text.FeatureNotSelected()), status(panel).getText());
    SpatialFeature plane = select(panel, "Plane_1");
    assertEquals(html(text.PointNotSet()), status(panel).getText());
    // The pose taught is the plane pose with this rotation applied. The status shows the rotation
    // to two decimals, and Set writes it while keeping START's position.
    Pose6d planePose = new Pose6d(plane.getSpatialPose().asArray());
    Pose6d orientation = new Pose6d(0, 0, 0, 0.1, -0.2, 0.3);
    point(buttons(panel).get(0),
        Pose6dTransformUtils.getPoseWithModifiedOffset(planePose, orientation, new Pose6d()));
    assertEquals(html(text.CalculatedOrientation() + ": <br>&nbsp;&nbsp;[0.10, -0.20, 0.30]"),
        status(panel).getText());

    buttons(panel).get(1).doClick();
    assertPose(new Pose6d(START.getPos(), orientation.getRot()), tcp.getOffset());
  }

  @Test
  void orientationNeedsFeatureAndPointAndKeepsTheLastFeature() {
    tab.teachOrientation.doClick();
    TCPTeachOrientationPanel panel = tab.teachOrientationPanel;
    select(panel, "Base");
    point(buttons(panel).get(0), new Pose6d(0.2, 0, 0.3, 0, 0.4, 0));
    // Against Base, the pose's rotation (0, 0.4, 0) shows as (0.00, -0.40, 0.00).
    assertTrue(status(panel).getText().contains("[0.00, -0.40, 0.00]"));
    // Choosing the undefined entry clears the feature and disables Set; picking Base again keeps
    // the point already taught, so Set works.
    select(panel, "<" + text.Undefined() + ">");
    assertEquals(html(text.FeatureNotSelected()), status(panel).getText());
    assertFalse(buttons(panel).get(1).isEnabled());
    select(panel, "Base");
    buttons(panel).get(1).doClick();

    // Reopening starts with no point but keeps Base selected. Button 2 is Cancel here, so the
    // offset keeps the rotation set just before.
    tab.teachOrientation.doClick();
    assertEquals(html(text.PointNotSet()), status(panel).getText());
    assertEquals("Base", combo(panel).getSelectedItem().toString());
    buttons(panel).get(2).doClick();
    assertPose(new Pose6d(START.getPos(), new Vector3d(0, -0.4, 0)), tcp.getOffset());
  }

  /** The flange pose with rotation vector r whose tip (TIP) misses POINT by {@code miss} in x. */
  private static Pose6d approach(double rx, double ry, double rz, double miss) {
    Pose6d flange = new Pose6d(0, 0, 0, rx, ry, rz);
    Vector3d tip = new Vector3d(TIP);
    Pose6dTransformUtils.getTransform3D(flange).transform(tip);
    flange.getPos().sub(POINT, tip);
    flange.getPos().x -= miss;
    return flange;
  }

  /**
   * Queues the pose, if there is one, then clicks so the requester can hand it out.
   */
  private void point(JButton button, Pose6d flange) {
    if (flange != null) {
      flanges.add(flange);
    }
    button.doClick();
  }

  /**
   * Selects the combo entry whose text equals name and returns it when it is a SpatialFeature, or
   * null otherwise; fails the test if no entry matches.
   */
  private static SpatialFeature select(TCPTeachOrientationPanel panel, String name) {
    JComboBox<?> combo = combo(panel);
    for (int i = 0; i < combo.getItemCount(); i++) {
      if (combo.getItemAt(i).toString().equals(name)) {
        combo.setSelectedIndex(i);
        return combo.getItemAt(i) instanceof SpatialFeature ? (SpatialFeature) combo.getItemAt(i) : null;
      }
    }
    throw new AssertionError(name);
  }

  private static String html(String s) {
    return "<html>" + s + "</html>";
  }

  /**
   * The status label is the first label that carries an icon, the LED.
   */
  private static JLabel status(Container panel) {
    return (JLabel) find(panel, c -> c instanceof JLabel && ((JLabel) c).getIcon() != null).get(0);
  }

  private static JComboBox<?> combo(Container panel) {
    return (JComboBox<?>) find(panel, c -> c instanceof JComboBox).get(0);
  }

  /** The point buttons, then Set and Cancel. */
  private static List<JButton> buttons(Container panel) {
    List<JButton> buttons = new ArrayList<>();
    find(panel, c -> c instanceof JButton).forEach(c -> buttons.add((JButton) c));
    return buttons;
  }

  /**
   * Depth-first collection of matching components. It does not descend into a match or into a
   * combo box, whose own arrow button would otherwise count as a panel button.
   */
  private static List<Component> find(Container c, java.util.function.Predicate<Component> test) {
    List<Component> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (test.test(child)) {
        found.add(child);
      } else if (child instanceof Container && !(child instanceof JComboBox)) {
        found.addAll(find((Container) child, test));
      }
    }
    return found;
  }

  /**
   * Compares all six numbers to within 1e-6 and prints the actual pose on failure.
   */
  private static void assertPose(Pose6d expected, Pose6d actual) {
    double[] e = expected.toArray();
    double[] a = actual.toArray();
    for (int i = 0; i < 6; i++) {
      assertEquals(e[i], a[i], 1e-6, actual.toString());
    }
  }
}
