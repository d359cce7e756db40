// Stand-in for the host program's GetCardClass: names the screen of a menu or tree item.
package com.ur.swing.card;

import com.ur.swing.CardPanel;

public interface GetCardClass {

  Class<? extends CardPanel> getCardClass();
}
