// Stand-in for the host program's InstallationModifier: marks the installation as changed.
package com.ur.polyscope.installation;

public interface InstallationModifier {

  void makeDirty();
}
