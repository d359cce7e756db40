// Stand-in for the host program's ButtonEvent: a wizard page asks the wizard to change a button.
package com.ur.swing.wizard;

public class ButtonEvent {
  private final ButtonEventType type;
  private final String button;

  public enum ButtonEventType {
    ENABLE_BUTTON,
    DISABLE_BUTTON
  }

  public ButtonEvent(ButtonEventType type, String button) {
    this.type = type;
    this.button = button;
  }

  public ButtonEventType getType() {
    return type;
  }

  /** One of the {@code AbstractWizardPage.BUTTON_*} names. */
  public String getButton() {
    return button;
  }
}
