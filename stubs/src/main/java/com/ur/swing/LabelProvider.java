// Stand-in for the host program's LabelProvider: gives the text shown for a value.
package com.ur.swing;

public interface LabelProvider<T> {

  String getText(T value);
}
