/*
 * Tests that selecting a TCP in the current installation's TCPSettings sends its offset to the
 * controller as a setTCPTransform section and puts it in the preamble, that a running program is
 * paused first, and that settings taken straight from the injector send nothing. Scripts the Robot
 * receives accumulate in the static received list, which is cleared before each step checked.
 */
package com.ur.polyscope.internaltcp.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.domain.TCPSettingsImpl;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.tcp.TCP;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Robot;

/** The selected TCP of the current installation goes to the controller. */
class TcpToControllerTest {

  private static Host host;
  private static Robot robot;
  private static final List<String> received = new ArrayList<>();

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
    robot = host.getInjector().getInstance(Robot.class);
    robot.addScriptListener(received::add);
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  @Test
  void selectingTcpSendsItAndPutsItInThePreamble() {
    TCPSettings settings = host.getInjector().getInstance(InstallationComponentLookup.class)
        .getComponent(TCPSettings.class);
    // A yaw of -1.0E-6 is written in Double's exponent form, both in the section and in the
    // preamble.
    TCP gripper = settings.addNewTCP("Gripper", new Pose6d(0, 0, 0.1, 0, 0, -1.0E-6));
    received.clear();
    settings.selectTCP("Gripper");
    assertEquals(List.of("sec setTCPTransform():\n  set_tcp(p[0.0, 0.0, 0.1, 0.0, 0.0, -1.0E-6])\nend\n"),
        received);
    // The controller took the offset, so the installation sees the selected TCP as active.
    assertSame(gripper, settings.getActiveTCP());

    ScriptWriter writer = new ScriptWriter();
    settings.generatePreambleScript(writer, null);
    assertEquals("set_tcp(p[0.0, 0.0, 0.1, 0.0, 0.0, -1.0E-6])\n", writer.getScript());
  }

  @Test
  void runningProgramIsPausedFirstAndOtherSettingsSendNothing() {
    TCPSettings settings = host.getInjector().getInstance(InstallationComponentLookup.class)
        .getComponent(TCPSettings.class);
    settings.addNewTCP("Welder", new Pose6d(0.01, 0, 0.2, 0, 0, 0));
    // With a program running, "pause program" is sent before the section.
    robot.setProgramRunning(true);
    received.clear();
    settings.selectTCP("Welder");
    assertEquals(List.of("pause program\n",
        "sec setTCPTransform():\n  set_tcp(p[0.01, 0.0, 0.2, 0.0, 0.0, 0.0])\nend\n"), received);

    // A TCPSettingsImpl taken straight from the injector is not the current installation's
    // settings, and selecting in it sends nothing.
    TCPSettings other = host.getInjector().getInstance(TCPSettingsImpl.class);
    other.addNewTCP("Other", new Pose6d(0, 0, 0.3, 0, 0, 0));
    received.clear();
    other.selectTCP("Other");
    assertEquals(List.of(), received);
  }
}
