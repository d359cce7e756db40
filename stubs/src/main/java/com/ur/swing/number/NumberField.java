// Stand-in for the host program's NumberField: a text field for numbers with validation on Enter.
package com.ur.swing.number;

import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Shows numbers through its format. On Enter the error strategy is asked first: rejected text goes
 * back to the text shown before the edit, with a red border and the message as tooltip, and no
 * action listener runs. Otherwise a rejection by the warning strategy gives a yellow border (and its
 * message as tooltip), and the listeners run; a value they show meanwhile keeps that mark.
 * Values are in display units: the callers convert with the field's converter.
 */
public class NumberField extends JTextField implements NumberFieldBorderable {
  private static final Border ERROR_BORDER = BorderFactory.createLineBorder(Color.RED, 2);
  private static final Border WARNING_BORDER = BorderFactory.createLineBorder(Color.YELLOW, 2);

  private final Border normalBorder;
  private Border stateBorder;
  private boolean borderEnabled = true;
  private NumberFormat format;
  private ValidationStrategy errorValidationStrategy;
  private ValidationStrategy warningValidationStrategy;
  private String shownText;
  private boolean applying;

  public NumberField(UnitsConverter converter) {
    normalBorder = getBorder();
    stateBorder = normalBorder;
  }

  public void setFormat(NumberFormat format) {
    this.format = format;
  }

  public void setErrorValidationStrategy(ValidationStrategy strategy) {
    this.errorValidationStrategy = strategy;
  }

  public void setWarningValidationStrategy(ValidationStrategy strategy) {
    this.warningValidationStrategy = strategy;
  }

  /** Shows or hides the border (a hidden border keeps its space). */
  @Override
  public void setBorderEnabled(boolean enabled) {
    borderEnabled = enabled;
    showBorder();
  }

  /**
   * Shows {@code text}, through the format when it is a number, and clears an earlier error or
   * warning mark, unless the listeners of an accepted edit are showing it.
   */
  @Override
  public void setText(String text) {
    super.setText(formatted(text));
    shownText = getText();
    if (!applying) {
      mark(normalBorder, null);
    }
  }

  @Override
  protected void fireActionPerformed() {
    String text = getText();
    if (errorValidationStrategy != null && !errorValidationStrategy.isValid(text)) {
      super.setText(shownText);
      mark(ERROR_BORDER, errorValidationStrategy.getErrorMessage(text));
      return;
    }
    if (warningValidationStrategy != null && !warningValidationStrategy.isValid(text)) {
      mark(WARNING_BORDER, warningValidationStrategy.getErrorMessage(text));
    } else {
      mark(normalBorder, null);
    }
    shownText = text;
    applying = true;
    try {
      super.fireActionPerformed();
    } finally {
      applying = false;
    }
  }

  private String formatted(String text) {
    if (format == null || text == null) {
      return text;
    }
    try {
      return format.format(Double.parseDouble(text.trim()));
    } catch (NumberFormatException e) {
      return text;
    }
  }

  private void mark(Border border, String message) {
    stateBorder = border;
    setToolTipText(message);
    showBorder();
  }

  private void showBorder() {
    setBorder(borderEnabled ? stateBorder : new EmptyBorder(stateBorder.getBorderInsets(this)));
  }
}
