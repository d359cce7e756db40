// Stand-in for the host program's InstallationMenuCategory: the groups of the installation menu.
package com.ur.polyscope.installation.menu;

public enum InstallationMenuCategory {
  GENERAL
}
