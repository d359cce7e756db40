// Stand-in for the host program's WideDropDownRenderer: makes a combo box's popup wide enough.
package com.ur.swing;

import java.awt.Dimension;
import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Listener for a combo box: its popup is made at least {@code popupMinWidth} pixels wide. */
public class WideDropDownRenderer implements PopupMenuListener {
  private final int popupMinWidth;

  public WideDropDownRenderer(RenderingStrategy strategy, int popupMinWidth) {
    this(strategy, popupMinWidth, false);
  }

  public WideDropDownRenderer(RenderingStrategy strategy, int popupMinWidth, boolean flag) {
    this.popupMinWidth = popupMinWidth;
  }

  /**
   * The combo box sizes its popup to its own width while showing it, so the popup is widened
   * right after that, on the event thread.
   */
  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
    Accessible child = comboBox.getUI().getAccessibleChild(comboBox, 0);
    if (child instanceof JPopupMenu) {
      JPopupMenu popup = (JPopupMenu) child;
      // Forget the size set last time, so the popup first takes the height of its current items.
      popup.setPreferredSize(null);
      SwingUtilities.invokeLater(() -> widen(popup, comboBox.getWidth()));
    }
  }

  private void widen(JPopupMenu popup, int comboBoxWidth) {
    int width = Math.max(popupMinWidth, comboBoxWidth);
    JComponent scroller = (JComponent) popup.getComponent(0);
    Insets insets = popup.getInsets();
    int height = scroller.getPreferredSize().height;
    Dimension size = new Dimension(width - insets.left - insets.right, height);
    scroller.setMinimumSize(size);
    scroller.setPreferredSize(size);
    scroller.setMaximumSize(size);
    popup.setPopupSize(width, height + insets.top + insets.bottom);
  }

  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
  }

  @Override
  public void popupMenuCanceled(PopupMenuEvent e) {
  }
}
