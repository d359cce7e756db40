// Stand-in for the host program's ShowIconListener: told when a screen's icon is set.
package com.ur.swing.card;

import java.awt.Component;

import javax.swing.Icon;

public interface ShowIconListener {

  void setIcon(Component forComponent, Icon icon);
}
