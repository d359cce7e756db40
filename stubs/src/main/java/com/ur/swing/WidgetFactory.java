// Stand-in for the host program's WidgetFactory: makes the host's standard widgets.
package com.ur.swing;

import javax.swing.JLabel;

public class WidgetFactory {

  public JLabel createLabel(String text) {
    return new JLabel(text);
  }

  public ComboBox createComboBox() {
    return new ComboBox();
  }
}
