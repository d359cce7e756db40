// Stand-in for the host program's TcpControllerEventPublisher: tells the controller about TCP changes.
package com.ur.polyscope.tcp;

public interface TcpControllerEventPublisher {

  /** Resends the TCP when it is the selected one. */
  void fireUpdateIfDefaultTCP(TCP tcp);
}
