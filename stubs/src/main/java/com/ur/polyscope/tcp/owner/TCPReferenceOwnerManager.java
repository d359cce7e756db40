// Stand-in for the host program's TCPReferenceOwnerManager: keeps TCP reference holders up to date.
package com.ur.polyscope.tcp.owner;

import com.ur.polyscope.tcp.TCPInternal;
import com.ur.polyscope.tcp.TCPRef;

public interface TCPReferenceOwnerManager {

  void registerTCPReferenceOwner(TCPInternal owner, TCPRef tcpRef);
}
