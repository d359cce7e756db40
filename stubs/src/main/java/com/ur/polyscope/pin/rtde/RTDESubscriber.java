// Stand-in for the host program's RTDESubscriber: receives fields of the controller's data stream.
package com.ur.polyscope.pin.rtde;

public interface RTDESubscriber {

  /** The fields named by the setup message, as big-endian values. */
  void handleMessage(byte[] messageData);

  /** Comma-separated field names. */
  String getRTDESetupMessage();

  int getMessageSize();
}
