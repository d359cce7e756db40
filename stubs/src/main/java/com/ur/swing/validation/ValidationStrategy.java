// Stand-in for the host program's ValidationStrategy: checks a text and explains a rejection.
package com.ur.swing.validation;

import java.util.ArrayList;
import java.util.List;

public interface ValidationStrategy {

  boolean isValid(String text);

  String getErrorMessage(String text);

  /** Valid when every part is; the message is that of the first part that rejects the text. */
  class Composite implements ValidationStrategy {
    private final List<ValidationStrategy> parts = new ArrayList<>();

    public void add(ValidationStrategy part) {
      parts.add(part);
    }

    @Override
    public boolean isValid(String text) {
      for (ValidationStrategy part : parts) {
        if (!part.isValid(text)) {
          return false;
        }
      }
      return true;
    }

    @Override
    public String getErrorMessage(String text) {
      for (ValidationStrategy part : parts) {
        if (!part.isValid(text)) {
          return part.getErrorMessage(text);
        }
      }
      return "";
    }
  }
}
