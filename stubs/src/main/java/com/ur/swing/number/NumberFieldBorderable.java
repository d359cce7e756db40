// Stand-in for the host program's NumberFieldBorderable: a number field whose border can be hidden.
package com.ur.swing.number;

import com.ur.swing.units.UnitsConverter;

public interface NumberFieldBorderable {
  /** Shows values as they are (1:1, no unit). */
  UnitsConverter DUMMY_CONVERTER = new UnitsConverter(1.0, "");

  void setBorderEnabled(boolean enabled);
}
