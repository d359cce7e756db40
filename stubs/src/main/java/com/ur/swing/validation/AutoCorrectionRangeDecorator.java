// Stand-in for the host program's AutoCorrectionRangeDecorator: corrects into a range.
package com.ur.swing.validation;

/** Validates through {@code delegate}; corrects a value by clamping it into {@code [min, max]}. */
public class AutoCorrectionRangeDecorator implements AutoCorrectionValidator {
  private final ValidationStrategy delegate;
  private final double min;
  private final double max;

  public AutoCorrectionRangeDecorator(ValidationStrategy delegate, double min, double max) {
    this.delegate = delegate;
    this.min = min;
    this.max = max;
  }

  @Override
  public boolean isValid(String text) {
    return delegate.isValid(text);
  }

  @Override
  public String getErrorMessage(String text) {
    return delegate.getErrorMessage(text);
  }

  @Override
  public double correct(double value) {
    return Math.max(min, Math.min(max, value));
  }
}
