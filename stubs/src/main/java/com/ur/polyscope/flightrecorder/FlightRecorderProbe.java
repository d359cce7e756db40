// Stand-in for the host program's FlightRecorderProbe: a source of text for error reports.
package com.ur.polyscope.flightrecorder;

import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;

import java.io.PrintStream;
import java.util.List;
import java.util.Set;

public interface FlightRecorderProbe {

  String getName();

  void write(PrintStream printStream);

  List<FlightRecorderAttachment> getFileAttachments();

  void start();

  void stop();

  Set<FlightRecorderTriggerType> getApplicableReportTypes();
}
