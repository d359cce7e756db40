// Stand-in for the host program's DisplayMessageFactory: shows information messages.
package com.ur.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public final class DisplayMessageFactory {

  private DisplayMessageFactory() {
  }

  /**
   * Shows {@code message} in a non-modal information dialog over {@code parent}, so the caller
   * never blocks. Without a display (headless) nothing is shown.
   */
  public static void inform(Component parent, String message) {
    if (GraphicsEnvironment.isHeadless()) {
      return;
    }
    JOptionPane pane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE);
    JDialog dialog = pane.createDialog(parent, "Information");
    pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> dialog.dispose());
    dialog.setModal(false);
    dialog.setVisible(true);
  }
}
