// Stand-in for the host program's CardPanel: a screen the host shows and enters/exits.
package com.ur.swing;

import javax.swing.JPanel;

/** A screen of the host: {@link #enter} when it is shown, {@link #exit} when it is left. */
public abstract class CardPanel extends JPanel {

  /** Called when the screen is shown; {@code data} is the opening action's parameter. */
  public void enter(Object data) {
  }

  /** Called when the screen is left. */
  public Object exit() {
    return null;
  }
}
