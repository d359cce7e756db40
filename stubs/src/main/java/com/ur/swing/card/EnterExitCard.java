// Stand-in for the host program's EnterExitCard: a screen part entered and exited with it.
package com.ur.swing.card;

public interface EnterExitCard {

  void enter(Object data);

  Object exit();
}
