// Stand-in for the host program's ComboBoxRenderer: binds a rendering strategy to a combo box.
package com.ur.swing;

import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;

import javax.swing.JComboBox;

public final class ComboBoxRenderer {

  private ComboBoxRenderer() {
  }

  /** Renders the combo box's items (and its closed box) through {@code strategy}. */
  public static <E> void bindRenderer(JComboBox<E> comboBox, RenderingStrategy strategy) {
    comboBox.setRenderer(new ContributedComboBoxRenderer<E>(strategy));
  }
}
