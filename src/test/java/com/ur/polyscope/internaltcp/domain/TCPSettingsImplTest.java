/*
 * Tests the TCPSettings of a fresh current installation: list order and automatic names, removal
 * and where the selection falls, how the active TCP is matched against the controller's offset,
 * the tolerance of TCPOffsetEqualHelper, and reading the active TCP while another thread lists the
 * TCPs. controllerAt publishes a RobotState carrying a given TCP offset, and getActiveTCP compares
 * that offset with the offsets of the TCPs. Before each test a load is begun and ended so that the
 * settings start with the single default TCP.
 */
package com.ur.polyscope.internaltcp.domain;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.InstallationChangesToControllerListener;
import com.ur.polyscope.tcp.SelectedTCPSettings;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.InstallationSite;

class TCPSettingsImplTest {

  /**
   * TCPs added with this info are contributed and are listed after the user-defined ones.
   */
  private static final ContributorInfo CONTRIBUTOR = new ContributorInfo("owner", "id", "Owner");

  private static Host host;
  private TCPSettings settings;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  /** Each test works on the TCPSettings of a new current installation. */
  @BeforeEach
  void newInstallation() {
    InstallationSite site = host.getInjector().getInstance(InstallationSite.class);
    site.beginLoad();
    site.endLoad(true);
    settings = host.getInjector().getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
  }

  @Test
  void tcpListOfTheInstallation() {
    assertEquals(List.of("TCP"), names(settings.getAllTCPs()));
    TCP first = (TCP) settings.getAllTCPs().get(0);
    // Unnamed TCPs get the next free name TCP_1, then TCP_2.
    TCP second = (TCP) settings.addNewTCP();
    TCP third = (TCP) settings.addNewTCP(new Pose6d(0, 0, 0.1, 0, 0, 0));
    settings.addNewTCP("Zeta", new Pose6d());
    settings.addNewTCP("Gripper", new Pose6d(), CONTRIBUTOR);
    settings.addNewTCP("Alpha", new Pose6d(), CONTRIBUTOR);
    // User-defined TCPs keep their insertion order and come first; of the contributed ones Alpha
    // precedes Gripper although it was added later.
    assertEquals(List.of("TCP", "TCP_1", "TCP_2", "Zeta", "Alpha", "Gripper"), names(settings.getAllTCPs()));
    assertSame(second, settings.getTCPByName("TCP_1"));
    assertSame(third, settings.getTCPByUUID(third.getId()));

    // Removing the selected TCP_2 moves the selection to TCP_1.
    settings.selectTCP("TCP_2");
    settings.removeTCP(third);
    assertSame(second, settings.getSelectedTCP_Old());
    settings.removeTCP(second);
    settings.removeTCP(settings.getTCPByName("Zeta"));
    settings.removeTCP(first);
    // The last user-defined TCP is not removed, and getUserDefinedTCPs leaves out the contributed
    // ones.
    assertEquals(List.of("TCP"), names(settings.getUserDefinedTCPs()));
  }

  @Test
  void activeTcpFollowsTheControllersOffset() {
    TCP gripper = (TCP) settings.addNewTCP("Gripper", new Pose6d(0, 0, 0.1, 0, 0, 0));
    TCP welder = (TCP) settings.addNewTCP("Welder", new Pose6d(0, 0, 0.1, 0, 0, 0));
    TCP camera = (TCP) settings.addNewTCP("Camera", new Pose6d(0.05, 0, 0.2, 0, 0, -Math.PI / 2));
    settings.selectTCP("Welder");
    // 0.10005 is within tolerance of both Gripper and Welder, and the selected Welder is chosen.
    controllerAt(0, 0, 0.10005, 0, 0, 0);
    assertSame(welder, settings.getActiveTCP());
    settings.selectTCP("Camera");
    // Camera no longer matches, and of the TCPs that do, Gripper is chosen over Welder.
    controllerAt(0, 0, 0.1, 0, 0, 0);
    assertSame(gripper, settings.getActiveTCP());
    // A yaw of 3π/2 equals -π/2 modulo 2π, so Camera matches.
    controllerAt(0.05, 0, 0.2, 0, 0, 3 * Math.PI / 2);
    assertSame(camera, settings.getActiveTCP());

    // No TCP is near 0.3 on x, so a placeholder named Active TCP carrying the controller's offset
    // is reported, and SelectedTCPSettings reports it too.
    controllerAt(0.3, 0, 0.1, 0, 0, 0);
    TCP placeholder = (TCP) settings.getActiveTCP();
    assertEquals("Active TCP", placeholder.getName());
    assertEquals(new Pose6d(0.3, 0, 0.1, 0, 0, 0), placeholder.getOffset());
    com.ur.polyscope.tcp.TCP selected = host.getInjector().getInstance(SelectedTCPSettings.class).getSelectedTCP();
    assertEquals("Active TCP", selected.getDisplayName());
    assertArrayEquals(new double[] {0.3, 0, 0.1, 0, 0, 0}, selected.getOffsetPose().asArray());
  }

  @Test
  void removingTheSelectedTcpSkipsContributedOnesAndTheFirstGivesWayToTheNext() {
    TCP alpha = (TCP) settings.addNewTCP("Alpha", new Pose6d());
    TCP beta = (TCP) settings.addNewTCP("Beta", new Pose6d());
    TCP camera = (TCP) settings.addNewTCP("Camera", new Pose6d(), CONTRIBUTOR);
    TCP drill = (TCP) settings.addNewTCP("Drill", new Pose6d(), CONTRIBUTOR);
    settings.selectTCP("Drill");
    // Removing the selected contributed Drill selects Beta, not the contributed Camera.
    settings.removeTCP(drill);
    assertSame(beta, settings.getSelectedTCP_Old());
    settings.selectTCP("Alpha");
    settings.removeTCP(alpha);
    assertSame(beta, settings.getSelectedTCP_Old());
    // A contributed TCP goes even when a single user-defined TCP is left; the selection stays.
    settings.removeTCP(camera);
    assertEquals(List.of("Beta"), names(settings.getAllTCPs()));
    assertSame(beta, settings.getSelectedTCP_Old());
  }

  @Test
  void selectionFallsBackToTheFirstTcpAndListenersHearEverySelect() {
    settings.addNewTCP("Beta", new Pose6d());
    TCP alpha = (TCP) settings.addNewTCP("Alpha", new Pose6d());
    // Adding a TCP selects it, so Alpha, added last, is selected.
    assertSame(alpha, settings.getSelectedTCP_Old());
    List<TCPSettings> heard = new ArrayList<>();
    Subscription subscription = EventNotificationService.addListener(InstallationChangesToControllerListener.class,
        new InstallationChangesToControllerListener() {
          @Override
          public void tcpSettingsChanged(TCPSettings changed) {
            heard.add(changed);
          }

          @Override
          public void toolPayloadChanged(TCPSettings changed) {
          }
        });
    try {
      // Selecting the TCP already selected returns false and selecting another returns true, yet
      // the listener hears both calls.
      assertFalse(settings.selectTCP("Alpha"));
      assertTrue(settings.selectTCP("Beta"));
    } finally {
      subscription.dispose();
    }
    assertEquals(List.of(settings, settings), heard);
  }

  @Test
  void thePlaceholderIsOneInstanceAndTheSelectedTcpViewIsReadOnly() {
    TCP gripper = (TCP) settings.addNewTCP("Gripper", new Pose6d(0, 0, 0.1, 0, 0, 0));
    controllerAt(0.3, 0, 0, 0, 0, 0);
    TCP placeholder = (TCP) settings.getActiveTCP();
    controllerAt(0.4, 0, 0, 0, 0, 0);
    // The placeholder is the same instance whatever the offset, takes the latest offset, and
    // cannot be found by name.
    assertSame(placeholder, settings.getActiveTCP());
    assertEquals(new Pose6d(0.4, 0, 0, 0, 0, 0), placeholder.getOffset());
    assertNull(settings.getTCPByName("Active TCP"));

    controllerAt(0, 0, 0.1, 0, 0, 0);
    // Changing the offset through getSelectedTCP does not change gripper, which the controller's
    // offset makes active.
    settings.getSelectedTCP().setOffset(new ToolPosition(new double[] {1, 1, 1, 0, 0, 0}));
    assertEquals(new Pose6d(0, 0, 0.1, 0, 0, 0), gripper.getOffset());
  }

  @Test
  void offsetsEqualWithinEpsilonAndAnglesModuloTwoPi() {
    Pose6d pose = new Pose6d(0.1, 0.2, 0.3, -Math.PI / 2, 7, 0);
    // A difference of 0.00009 on x is within tolerance, and angles are compared modulo 2π: -π/2
    // equals 3π/2 and 7 equals 7-2π.
    assertTrue(TCPOffsetEqualHelper.equalInEpsilon(pose,
        new Pose6d(0.10009, 0.2, 0.3, 3 * Math.PI / 2, 7 - 2 * Math.PI, 0)));
    // A difference of 0.0002 is too large, both on z here and on a rotation below.
    assertFalse(TCPOffsetEqualHelper.equalInEpsilon(pose, new Pose6d(0.1, 0.2, 0.3002, -Math.PI / 2, 7, 0)));
    assertFalse(TCPOffsetEqualHelper.equalInEpsilon(pose, new Pose6d(0.1, 0.2, 0.3, -Math.PI / 2, 7, 0.0002)));
    // Values just either side of zero still equal across the wrap at 2π.
    assertTrue(TCPOffsetEqualHelper.equalInEpsilon(new Pose6d(0, 0, 0, 0, -1e-9, 0),
        new Pose6d(0, 0, 0, 2 * Math.PI, 1e-9, 0)));
    Pose6d undefined = new Pose6d(Double.NaN, 0.2, 0.3, -Math.PI / 2, 7, 0);
    // A NaN component makes a pose unequal even to itself.
    assertFalse(TCPOffsetEqualHelper.equalInEpsilon(undefined, undefined));
  }

  @Test
  void activeTcpIsLookedUpWhileAnotherThreadListsTheTcps() throws Exception {
    // Twenty extra TCPs and an offset none of them matches give the lookups below a longer list to
    // scan while the other thread reads it.
    for (int i = 0; i < 20; i++) {
      settings.addNewTCP("Tool" + i, new Pose6d());
    }
    controllerAt(0.3, 0, 0.1, 0, 0, 0);
    AtomicBoolean done = new AtomicBoolean();
    Thread lister = new Thread(() -> {
      while (!done.get()) {
        settings.getAllTCPs();
      }
    });
    lister.start();
    try {
      for (int i = 0; i < 20000; i++) {
        settings.getActiveTCP();
      }
    } finally {
      // Stopping and joining the lister in finally ends the thread even if getActiveTCP throws.
      done.set(true);
      lister.join();
    }
  }

  private static void controllerAt(double... offset) {
    // A new RobotState with only tcpOffset set replaces the latest state that the settings read.
    RobotState state = new RobotState();
    state.tcpOffset = new Pose6d(offset);
    RobotState.setLatestRobotState(state);
  }

  private static List<String> names(List<? extends com.ur.polyscope.tcp.TCP> tcps) {
    return tcps.stream().map(com.ur.polyscope.tcp.TCP::getDisplayName).collect(Collectors.toList());
  }
}
