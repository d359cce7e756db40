// Stand-in for the host program's CardBorder: the titled border of a card.
package com.ur.swing.g5;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class CardBorder extends TitledBorder {
  private static final Color LINE_COLOR = new Color(0xB4B4B4);

  public CardBorder(String title) {
    super(BorderFactory.createLineBorder(LINE_COLOR), title);
  }
}
