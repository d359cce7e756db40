// Stand-in for the host program's InstallationComponent: a part of the installation.
package com.ur.polyscope.installation;

public interface InstallationComponent {

  /** The type under which the component is kept in the installation. */
  Class<?> getType();
}
