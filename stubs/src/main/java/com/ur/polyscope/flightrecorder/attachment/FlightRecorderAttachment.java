// Stand-in for the host program's FlightRecorderAttachment: a file attached to an error report.
package com.ur.polyscope.flightrecorder.attachment;

public interface FlightRecorderAttachment {
}
