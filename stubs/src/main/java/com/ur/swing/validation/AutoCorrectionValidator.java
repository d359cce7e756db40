// Stand-in for the host program's AutoCorrectionValidator: a validator that can correct a value.
package com.ur.swing.validation;

public interface AutoCorrectionValidator extends ValidationStrategy {

  /** The nearest acceptable value to {@code value}. */
  double correct(double value);
}
