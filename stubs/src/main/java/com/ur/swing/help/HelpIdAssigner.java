// Stand-in for the host program's HelpIdAssigner: ties a component to its help page.
package com.ur.swing.help;

import javax.swing.JComponent;

public class HelpIdAssigner {

  /** Stores {@code helpId} as the component's client property {@code "HelpId"}. */
  public void assignHelpId(JComponent component, String helpId) {
    component.putClientProperty("HelpId", helpId);
  }
}
