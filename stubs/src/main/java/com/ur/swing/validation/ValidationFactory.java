// Stand-in for the host program's ValidationFactory: common validation strategies.
package com.ur.swing.validation;

public final class ValidationFactory {

  private ValidationFactory() {
  }

  /** A number from {@code min} to {@code max}, both included; else {@code errorMessage}. */
  public static ValidationStrategy getRangeValidator(double min, double max, String errorMessage) {
    return new ValidationStrategy() {
      @Override
      public boolean isValid(String text) {
        Double value = parse(text);
        return value != null && value >= min && value <= max;
      }

      @Override
      public String getErrorMessage(String text) {
        return errorMessage;
      }
    };
  }

  /** At most {@code places} digits after the decimal point. */
  public static ValidationStrategy getDecimalPlacesValidator(int places) {
    return new ValidationStrategy() {
      @Override
      public boolean isValid(String text) {
        String trimmed = text.trim();
        int point = trimmed.indexOf('.');
        return point < 0 || trimmed.length() - point - 1 <= places;
      }

      @Override
      public String getErrorMessage(String text) {
        return "Use at most " + places + " decimal places";
      }
    };
  }

  /** Text that parses as a number. */
  public static ValidationStrategy getNumberValidator() {
    return new ValidationStrategy() {
      @Override
      public boolean isValid(String text) {
        return parse(text) != null;
      }

      @Override
      public String getErrorMessage(String text) {
        return "Not a number";
      }
    };
  }

  private static Double parse(String text) {
    try {
      return Double.parseDouble(text.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
