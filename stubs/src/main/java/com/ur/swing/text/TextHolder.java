// Stand-in for the host program's TextHolder: a text that a text picker reads and replaces.
package com.ur.swing.text;

public interface TextHolder {

  String getText();

  void setText(String text);
}
