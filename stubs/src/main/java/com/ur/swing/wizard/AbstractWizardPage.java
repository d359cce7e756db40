// Stand-in for the host program's AbstractWizardPage: one titled page of a wizard.
package com.ur.swing.wizard;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The wizard listens for {@link ButtonEvent}s that the page fires to set up its buttons. */
public abstract class AbstractWizardPage extends JPanel {
  public static final String BUTTON_NEXT = "next";
  public static final String BUTTON_PREV = "prev";
  public static final String BUTTON_FINISH = "finish";

  private final String title;
  private final List<Consumer<ButtonEvent>> buttonListeners = new ArrayList<>();

  protected AbstractWizardPage(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /** Called by the wizard when it shows the page: the page fires the button events it needs. */
  public abstract void setupWizardButtons();

  public abstract void enter(Object parameter);

  public abstract Object exit();

  /** Called by the wizard: {@code listener} gets every button event this page fires. */
  public void addButtonListener(Consumer<ButtonEvent> listener) {
    buttonListeners.add(listener);
  }

  protected void fireButtonEvent(ButtonEvent.ButtonEventType type, String button) {
    ButtonEvent event = new ButtonEvent(type, button);
    for (Consumer<ButtonEvent> listener : buttonListeners) {
      listener.accept(event);
    }
  }

  protected JLabel toHTMLFormattedJLabel(String text) {
    return new JLabel("<html>" + text + "</html>");
  }
}
