// Stand-in for the host program's PostSetInstallation: told after a loaded installation became current.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

public interface PostSetInstallation {

  void postLoad(Installation installation);
}
