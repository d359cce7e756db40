// Stand-in for the host program's TextFieldUtils: lets a button edit a text through a dialog.
package com.ur.swing.text;

import com.ur.swing.validation.ValidationStrategy;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

public final class TextFieldUtils {
  private static final String PROMPT = "Enter the new text:";

  private TextFieldUtils() {
  }

  /**
   * The button opens an input dialog holding the holder's text. Text the strategy rejects is
   * asked for again, with the strategy's message; Cancel stops; accepted text goes to the holder.
   */
  public static void bindTextPicker(AbstractButton button, TextHolder holder,
      ValidationStrategy strategy) {
    button.addActionListener(e -> {
      String text = holder.getText();
      String prompt = PROMPT;
      while (true) {
        text = JOptionPane.showInputDialog(button, prompt, text);
        if (text == null || applyText(holder, strategy, text)) {
          return;
        }
        String message = strategy.getErrorMessage(text);
        prompt = message.isEmpty() ? PROMPT : message;
      }
    });
  }

  /** Gives {@code text} to the holder when the strategy accepts it; says whether it did. */
  private static boolean applyText(TextHolder holder, ValidationStrategy strategy, String text) {
    if (!strategy.isValid(text)) {
      return false;
    }
    holder.setText(text);
    return true;
  }
}
