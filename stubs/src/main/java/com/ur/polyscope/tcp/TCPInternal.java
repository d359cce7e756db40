// Stand-in for the host program's TCPInternal: a holder of a TCP reference that follows renames.
package com.ur.polyscope.tcp;

public interface TCPInternal {

  void setTCPRef(TCPRef tcpRef);
}
