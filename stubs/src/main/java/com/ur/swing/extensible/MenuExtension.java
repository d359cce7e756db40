// Stand-in for the host program's MenuExtension: contributes an entry to a host menu.
package com.ur.swing.extensible;

public interface MenuExtension {

  MenuContribution create();

  /** One entry of a host menu. */
  interface MenuContribution {
  }
}
