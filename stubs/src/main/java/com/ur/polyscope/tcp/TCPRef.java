// Stand-in for the host program's TCPRef: a reference to a TCP by name.
package com.ur.polyscope.tcp;

public interface TCPRef {

  String getKey();

  /** The TCP of that name in the current installation, or null. */
  TCP dereference();

  /** The TCP of that name in the installation being loaded (else the current one), or null. */
  TCP dereferenceInUnderwayInstallation();
}
