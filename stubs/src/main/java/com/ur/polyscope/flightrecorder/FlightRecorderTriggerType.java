// Stand-in for the host program's FlightRecorderTriggerType: the kinds of error report.
package com.ur.polyscope.flightrecorder;

public enum FlightRecorderTriggerType {
  CONTROLLER_REPORTED_ERROR
}
