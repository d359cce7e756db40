// Stand-in for the host program's UnderwayInstallationProvider: the installation being loaded, else the current one.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

public interface UnderwayInstallationProvider {

  Installation getUnderwayInstallation();
}
