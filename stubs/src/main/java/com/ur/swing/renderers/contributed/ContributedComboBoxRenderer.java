// Stand-in for the host program's ContributedComboBoxRenderer: draws rows through a strategy.
package com.ur.swing.renderers.contributed;

import com.ur.swing.RenderingStrategy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Text and icon come from the strategy. {@link ContributedHeading} rows are drawn in bold; other
 * rows in error are drawn in red.
 */
public class ContributedComboBoxRenderer<E> implements ListCellRenderer<E> {
  private final RenderingStrategy strategy;
  private final DefaultListCellRenderer cell = new DefaultListCellRenderer();

  public ContributedComboBoxRenderer(RenderingStrategy strategy) {
    this.strategy = strategy;
  }

  @Override
  public Component getListCellRendererComponent(JList<? extends E> list, E value, int index,
      boolean isSelected, boolean cellHasFocus) {
    JLabel label = (JLabel) cell.getListCellRendererComponent(list, strategy.getText(value), index,
        isSelected, cellHasFocus);
    label.setIcon(strategy.getIcon(value));
    if (value instanceof ContributedHeading) {
      label.setFont(label.getFont().deriveFont(Font.BOLD));
    } else if (strategy.hasError(value)) {
      label.setForeground(Color.RED);
    }
    return label;
  }
}
