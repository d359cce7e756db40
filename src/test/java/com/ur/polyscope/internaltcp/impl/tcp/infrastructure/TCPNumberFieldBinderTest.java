/*
 * Checks three kinds of NumberField that TCPNumberFieldBinder sets up: axis fields in millimetres
 * with a ±10000 mm bound and two decimals, rotation fields with four decimals, and payload fields
 * with two decimals, a hard limit and a rated-payload warning. The type helper enters text, fires
 * the field's action, and reports from the action count and the tooltip whether the value was
 * accepted, accepted with a warning, or refused.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.number.NumberField;
import com.ur.swing.number.NumberFieldBorderable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The axis, rotation and payload fields that TCPNumberFieldBinder sets up. */
class TCPNumberFieldBinderTest {
  private static Host host;
  private static TCPNumberFieldBinder binder;
  /**
   * Counts the action events the binder passes on; a refused value never reaches the listener.
   */
  private int actions;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
    binder = host.getInjector().getInstance(TCPNumberFieldBinder.class);
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  @Test
  void axisFieldFormatsAndChecksTheLimitInMillimetres() {
    NumberField field = new NumberField(UnitsValueConverterFactory.getLengthConverter());
    // The limit is given as 10.0 but the message shows 10000.0 mm; the last argument becomes the
    // component name.
    binder.bindAxis(field, e -> actions++, 10.0, "X");
    assertEquals("X", field.getName());
    field.setText("12.5");
    assertEquals("12.5", field.getText());
    // Text that is set gets reformatted: 7 shows as 7.0, while 12.5 stays as it is.
    field.setText("7");
    assertEquals("7.0", field.getText());
    assertEquals("ok", type(field, "-10000"));
    assertEquals("error: Value must be between -10000.0 mm and 10000.0 mm.", type(field, "10000.01"));
    assertEquals("warning: Use at most 2 decimal places", type(field, "1.125"));
  }

  @Test
  void rotationFieldNeedsANumberAndWarnsPastFourDecimals() {
    NumberField field = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
    binder.bindRotation(field, e -> actions++, "RX");
    field.setText("3.14159");
    // 3.14159 is shown rounded to four decimals; a comma decimal, as in 1,5, counts as not a
    // number.
    assertEquals("3.1416", field.getText());
    assertEquals("error: Not a number", type(field, "1,5"));
    assertEquals("ok", type(field, "-1.5708"));
    assertEquals("warning: Use at most 4 decimal places", type(field, "1.57079"));
  }

  @Test
  void payloadFieldHasAHardLimitAndWarnsAtTheSoftLimit() {
    NumberField field = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
    binder.bindPayload(field, e -> actions++, "PAYLOAD");
    field.setText("1.5");
    assertEquals("1.50", field.getText());
    String rated = "The payload exceeds the rated payload of 5.0 kg.";
    // 5.6 is past the hard limit and refused, 5.5 is accepted with the rated-payload warning, and
    // 5 passes with no message.
    assertEquals("error: " + rated, type(field, "5.6"));
    assertEquals("warning: " + rated, type(field, "5.5"));
    assertEquals("warning: Use at most 2 decimal places", type(field, "1.255"));
    assertEquals("ok", type(field, "5"));
  }

  /** Types {@code text} and presses Enter: "ok", or the warning or error shown. */
  private String type(NumberField field, String text) {
    int before = actions;
    field.selectAll();
    field.replaceSelection(text);
    field.postActionEvent();
    // With no action, the value was refused and the tooltip holds the error; with an action, a
    // tooltip means a warning.
    if (actions == before) {
      return "error: " + field.getToolTipText();
    }
    return field.getToolTipText() == null ? "ok" : "warning: " + field.getToolTipText();
  }
}
