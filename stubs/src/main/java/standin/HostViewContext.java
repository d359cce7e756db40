// Stand-in for the host program's ViewContext: skeleton, replaced in phase 2.
package standin;

import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssigner;

import javax.inject.Singleton;

@Singleton
final class HostViewContext implements ViewContext {

  public <T> T getTextResource(Class<T> type) { throw new UnsupportedOperationException(); }
  public HelpIdAssigner getHelpIdAssigner() { throw new UnsupportedOperationException(); }
  public FormBuilder createFormBuilder() { throw new UnsupportedOperationException(); }
  public WidgetFactory createWidgetFactory() { throw new UnsupportedOperationException(); }
}
