// Stand-in for the host program's InstallationMenuContribution: an installation menu entry.
package com.ur.polyscope.installation.menu;

import com.ur.swing.extensible.MenuExtension;

import javax.swing.Action;

public class InstallationMenuContribution implements MenuExtension.MenuContribution {

  private final Action action;
  private final InstallationMenuCategory category;

  public InstallationMenuContribution(Action action, InstallationMenuCategory category) {
    this.action = action;
    this.category = category;
  }

  public Action getAction() {
    return action;
  }

  public InstallationMenuCategory getCategory() {
    return category;
  }
}
