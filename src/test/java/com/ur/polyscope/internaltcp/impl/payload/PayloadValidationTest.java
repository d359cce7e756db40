/*
 * Checks the payload validators from PayloadValidation and the PayloadWarningValidationStrategy,
 * both taken from the injector of one Host that is started before all tests and stopped after
 * them. The first test runs the hard, soft and empty-allowed validators through valid, over-limit,
 * negative, non-numeric and half-typed input. The second checks the warning strategy's zero and
 * rated-payload messages, and how setHardLimits changes its answer.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.PayloadValidation;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Payload validators against the robot's limits (5.0 kg rated, 5.5 kg hard). */
class PayloadValidationTest {

  /**
   * Message that every over-limit case gives, whether the validator rejects at the hard or the
   * soft limit; the warning strategy gives it too.
   */
  private static final String RATED = "The payload exceeds the rated payload of 5.0 kg.";

  private static Host host;
  private static Injector injector;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
    injector = host.getInjector();
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  @Test
  void validatorChecksHardAndSoftLimitsWithTheirMessages() {
    PayloadValidation validation = injector.getInstance(PayloadValidation.class);
    AutoCorrectionValidator hard = validation.getPayloadValidator(true, false);
    assertTrue(hard.isValid("5.5"));
    assertFalse(hard.isValid("5.6"));
    assertEquals(RATED, hard.getErrorMessage("5.6"));
    // correct clamps a value into the hard range: 9 becomes 5.5 and -1 becomes 0.
    assertEquals(5.5, hard.correct(9));
    assertEquals(0, hard.correct(-1));

    AutoCorrectionValidator soft = validation.getPayloadValidator(false, false);
    assertTrue(soft.isValid("0"));
    assertFalse(soft.isValid("5.1"));
    assertEquals(RATED, soft.getErrorMessage("5.1"));
    assertFalse(soft.isValid("-0.1"));
    assertFalse(soft.isValid("abc"));
    assertEquals("Not a number", soft.getErrorMessage("abc"));
    // These are strings a user passes through while typing a number; they are invalid but have an
    // empty error message.
    for (String typing : new String[] {"", "-", "."}) {
      assertFalse(soft.isValid(typing));
      assertEquals("", soft.getErrorMessage(typing));
    }

    // With the second flag set, an empty field counts as valid, and the soft limit still rejects
    // 5.1.
    assertTrue(validation.getPayloadValidator(false, true).isValid(""));
    assertFalse(validation.getPayloadValidator(false, true).isValid("5.1"));
  }

  @Test
  void installationConstraintsWarnAtZeroAndAboveTheRatedPayload() {
    PayloadWarningValidationStrategy warnings =
        injector.getInstance(PayloadWarningValidationStrategy.class);
    assertTrue(warnings.isValid("5.0"));
    // 0.0004 fails the same way zero does. getErrorMessage is given an empty string here and at
    // the next check, yet the two give different messages, so the message comes from the preceding
    // isValid failure.
    assertFalse(warnings.isValid("0.0004"));
    assertEquals("The payload is zero. Remember to set the payload.", warnings.getErrorMessage(""));
    assertFalse(warnings.isValid("5.2"));
    assertEquals(RATED, warnings.getErrorMessage(""));
    // With hard limits, 5.2 passes because it is under the 5.5 hard limit.
    warnings.setHardLimits(true);
    assertTrue(warnings.isValid("5.2"));
  }
}
