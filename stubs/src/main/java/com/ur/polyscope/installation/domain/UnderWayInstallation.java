// Stand-in for the host program's UnderWayInstallation: told when an installation starts loading.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

public interface UnderWayInstallation {

  void installationUnderWay(Installation installation);
}
