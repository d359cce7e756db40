// Stand-in for the host program's FormBuilder: builds a row-based grid form on a GridBagLayout.
package com.ur.swing;

import com.ur.swing.g5.CardBorder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each call adds a cell to the current row, left to right; {@link #end()} closes the row, and an
 * {@code end()} on a row with no cells adds an empty row.
 */
public class FormBuilder {
  private static final int GAP = 4;
  private static final int EMPTY_ROW_HEIGHT = 12;
  private static final int SPACER_WIDTH = 8;

  private final JPanel panel = new JPanel(new GridBagLayout());
  private int row;
  private int column;
  private int columnCount;

  /** How many columns or rows a cell spans. */
  public enum PanelConstraints {
    SPAN_2_COLUMNS(2, 1),
    SPAN_3_COLUMNS(3, 1),
    SPAN_4_COLUMNS(4, 1),
    SPAN_6_COLUMNS(6, 1),
    SPAN_7_COLUMNS(7, 1),
    SPAN_9_COLUMNS(9, 1),
    SPAN_2_ROWS(1, 2);

    private final int columns;
    private final int rows;

    PanelConstraints(int columns, int rows) {
      this.columns = columns;
      this.rows = rows;
    }
  }

  /** Adds {@code component} in the next cell of the row, spanning what the constraints say. */
  public FormBuilder component(JComponent component, PanelConstraints... constraints) {
    int width = 1;
    int height = 1;
    for (PanelConstraints constraint : constraints) {
      width = Math.max(width, constraint.columns);
      height = Math.max(height, constraint.rows);
    }
    add(component, width, height);
    return this;
  }

  public FormBuilder label(String text, PanelConstraints... constraints) {
    return component(new JLabel(text), constraints);
  }

  public FormBuilder label(JLabel label, PanelConstraints... constraints) {
    return component(label, constraints);
  }

  /** Adds an empty cell. */
  public FormBuilder spacer() {
    add(Box.createHorizontalStrut(SPACER_WIDTH), 1, 1);
    return this;
  }

  /** Closes the current row; on a row with no cells, adds an empty row. */
  public FormBuilder end() {
    if (column == 0) {
      add(Box.createVerticalStrut(EMPTY_ROW_HEIGHT), 1, 1);
    }
    row++;
    column = 0;
    return this;
  }

  /** Column grouping (equal widths) is not rebuilt: the columns keep their own sizes. */
  public FormBuilder groupColumns(int... columns) {
    return this;
  }

  /** The form as a panel. */
  public JPanel getRow() {
    fillRest();
    return panel;
  }

  /** The form as a card: the panel with a {@link CardBorder} titled {@code title}. */
  public JPanel getCardPanel(String title) {
    fillRest();
    panel.setBorder(new CardBorder(title));
    return panel;
  }

  private void add(Component component, int width, int height) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = column;
    c.gridy = row;
    c.gridwidth = width;
    c.gridheight = height;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(GAP, GAP, GAP, GAP);
    panel.add(component, c);
    column += width;
    columnCount = Math.max(columnCount, column);
  }

  /** Gives the space left over to an empty cell right of and below the form (kept top-left). */
  private void fillRest() {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = columnCount;
    c.gridy = column == 0 ? row : row + 1;
    c.weightx = 1;
    c.weighty = 1;
    panel.add(Box.createGlue(), c);
  }
}
