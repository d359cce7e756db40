/*
 * Checks the script text ControllerSocketSender builds and sends to the Robot of a running Host,
 * the payload mass read back through TCPControllerRPC, what stopping a program changes, and when
 * setRealRobotBlocking reports a failure. Every script the robot receives is appended to the
 * static received list, which the tests clear before the calls they check.
 */
package com.ur.polyscope.internaltcp.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Robot;

/** The controller commands of ControllerSocketSender and the payload read back. */
class ControllerCommandsTest {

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
  void commandsReachTheControllerAndPayloadMassIsReadBack() {
    assertEquals("set_tcp(p[0.0, 0.0, 0.1, 0.0, 0.0, 0.0])\n",
        ControllerSocketSender.set_TCP_transform(new Pose6d(0, 0, 0.1, 0, 0, 0)));
    // Unlike set_tcp, the set_gravity command has no trailing newline.
    assertEquals("set_gravity([0.0, 0.0, 9.82])",
        ControllerSocketSender.set_gravity(new Vector3d(0, 0, 9.82)));

    received.clear();
    // With a centre of gravity it is written as a list; without one the command asks the
    // controller for get_target_payload_cog(); both go in a setToolPayload section.
    ControllerSocketSender.sendSetToolPayload(1.5, new Vector3d(0, 0.01, 0.05));
    ControllerSocketSender.sendSetToolPayload(2.25);
    assertEquals(List.of("sec setToolPayload():\n  set_payload(1.5, [0.0,0.01,0.05])\nend\n",
        "sec setToolPayload():\n  set_payload(2.25, get_target_payload_cog())\nend\n"), received);
    TCPControllerRPC rpc = host.getInjector().getInstance(TCPControllerRPC.class);
    // The mass read back is the last one sent, 2.25.
    assertEquals(2.25, rpc.getPayloadMass().asDouble());

    // A controller that gives no answer.
    HMC.setHmcInterface(message -> null);
    assertEquals(-1.0, rpc.getPayloadMass().asDouble());
    HMC.setHmcInterface(robot);
  }

  @Test
  void stopProgramTellsStopListenersAndClearsTheUserProgramFlag() {
    robot.setUserProgramOnRobot(true);
    robot.setProgramRunning(true);
    List<String> told = new ArrayList<>();
    ControllerSocketSender.addStopRobotListener(() -> told.add("stop"));
    received.clear();
    // One stop call sends "stop program", tells each stop listener, and clears both the
    // user-program flag and programRunning.
    assertTrue(ControllerSocketSender.sendStopProgram());
    assertEquals(List.of("stop program\n"), received);
    assertEquals(List.of("stop"), told);
    assertFalse(robot.isUserProgramOnRobot());
    assertFalse(RobotState.getLatestRobotState().programRunning);
  }

  @Test
  void setRealRobotFailsOnlyWhenTheRobotNeverReportsReal() throws Exception {
    BlockingQueue<String> failures = new ArrayBlockingQueue<>(4);
    EventNotificationService.register(this, ControllerConnectionListener.class, failures::add);
    // A robot that drops out of real as soon as it takes the script.
    AtomicBoolean refuseReal = new AtomicBoolean(true);
    // This listener stays registered after the test, so refuseReal decides its effect.
    robot.addScriptListener(script -> {
      if (refuseReal.get()) {
        robot.setReal(false);
      }
    });
    ControllerSocketSender.setRealRobotBlocking();
    // poll waits up to 5 s for the "set real" failure.
    assertEquals("set real", failures.poll(5, TimeUnit.SECONDS));

    refuseReal.set(false);
    ControllerSocketSender.setRealRobotBlocking();
    // A failure would come after about 1.5 s of polling.
    assertEquals(null, failures.poll(2500, TimeUnit.MILLISECONDS));
    assertTrue(RobotState.getLatestRobotState().real);
  }
}
