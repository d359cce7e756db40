// Stand-in for the host program's ShowScreenActionImpl: an action that opens a screen.
package com.ur.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Keeps the screen class and the parameter its {@link CardPanel#enter} gets; the host opens the
 * screen when the action is chosen.
 */
public class ShowScreenActionImpl extends AbstractAction {
  private final Class<? extends CardPanel> screenClass;
  private final Object parameter;

  public ShowScreenActionImpl(Class<? extends CardPanel> screenClass, Object parameter) {
    this.screenClass = screenClass;
    this.parameter = parameter;
  }

  public Class<? extends CardPanel> getScreenClass() {
    return screenClass;
  }

  public Object getParameter() {
    return parameter;
  }

  /** The host opens the screen itself; the action does nothing on its own. */
  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
