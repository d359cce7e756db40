/*
 * Checks the text the TCP flight-recorder probe writes: an offset line always, and payload and
 * centre-of-gravity lines only once a payload message has come.
 */
package com.ur.polyscope.internaltcp.impl.flightrecord;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.internaltcp.impl.ControllerSocketSender;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Robot;

/** The flight report of the TCP parameters, before and after an RTDE message. */
class TcpParametersProbeTest {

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
  void reportHasPayloadLinesOnlyAfterAnRtdeMessage() {
    FlightRecorderProbe probe = host.getInjector()
        .getInstance(Key.get(new TypeLiteral<Set<FlightRecorderProbe>>() {})).iterator().next();
    assertEquals("TCP offset [m, rad]: p[0.0, 0.0, 0.0, 0.0, 0.0, 0.0]\n", report(probe));
    // Running the set_tcp script on the robot changes the offset the probe reports.
    host.getInjector().getInstance(Robot.class).runScript(ControllerSocketSender.set_TCP_transform(new Pose6d(0, 0, 0.1, 0, 0, 0)));
    String offset = "TCP offset [m, rad]: p[0.0, 0.0, 0.1, 0.0, 0.0, 0.0]\n";
    assertEquals(offset, report(probe));

    ControllerSocketSender.sendSetToolPayload(1.234, new Vector3d(0.01, -0.02, 0.05));
    // The mass is printed with two decimals, 1.234 as 1.23, and the centre of gravity with four.
    assertEquals(offset + "Payload [kg]: 1.23\nCenter of gravity [m]: [0.0100, -0.0200, 0.0500]\n",
        report(probe));
  }

  private static String report(FlightRecorderProbe probe) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    probe.write(new PrintStream(out, true));
    // System line separators are replaced by \n, so the expected text is the same on every
    // platform.
    return out.toString().replace(System.lineSeparator(), "\n");
  }
}
