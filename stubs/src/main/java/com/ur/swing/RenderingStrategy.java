// Stand-in for the host program's RenderingStrategy: how a combo box shows its items.
package com.ur.swing;

import javax.swing.Icon;

public interface RenderingStrategy {

  String getText(Object value);

  Icon getIcon(Object value);

  /** True when {@code value} is in error (shown in red). */
  boolean hasError(Object value);
}
