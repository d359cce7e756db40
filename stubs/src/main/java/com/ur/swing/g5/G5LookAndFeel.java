// Stand-in for the host program's G5LookAndFeel: colours of the host's look.
package com.ur.swing.g5;

import java.awt.Color;

public final class G5LookAndFeel {
  /** Background between cards. */
  public static final Color BETWEEN_CARD_COLOR = new Color(0xE6E6E6);

  private G5LookAndFeel() {
  }
}
