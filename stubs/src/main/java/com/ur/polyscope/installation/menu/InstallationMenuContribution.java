// Stand-in for the host program's InstallationMenuContribution: an installation menu entry.
package com.ur.polyscope.installation.menu;

import com.ur.swing.extensible.MenuExtension;

import javax.swing.Action;

public class InstallationMenuContribution implements MenuExtension.MenuContribution {

  private final Action action;

  public InstallationMenuContribution(Action action, InstallationMenuCategory category) {
    this.action = action;
  }

  public Action getAction() {
    return action;
  }
}
