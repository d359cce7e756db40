// Stand-in for the host program's PayloadValidation: makes validators for payload mass input.
package com.ur.swing.validation;

public interface PayloadValidation {

  AutoCorrectionValidator getPayloadValidator(boolean isHard, boolean isEmptyPayloadValueValid);
}
