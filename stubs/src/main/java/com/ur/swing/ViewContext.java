// Stand-in for the host program's ViewContext: what a view gets from the host.
package com.ur.swing;

import com.ur.swing.help.HelpIdAssigner;

public interface ViewContext {

  <T> T getTextResource(Class<T> type);

  HelpIdAssigner getHelpIdAssigner();

  FormBuilder createFormBuilder();

  WidgetFactory createWidgetFactory();
}
