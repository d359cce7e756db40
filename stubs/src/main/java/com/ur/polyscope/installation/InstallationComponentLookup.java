// Stand-in for the host program's InstallationComponentLookup: components of the current installation.
package com.ur.polyscope.installation;

import com.ur.util.Optional;

public interface InstallationComponentLookup {

  <T> T getComponent(Class<T> type);

  <T> Optional<T> get(Class<T> type);

  boolean hasInstallation();
}
