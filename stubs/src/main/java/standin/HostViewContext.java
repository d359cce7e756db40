// Stand-in for the host program's ViewContext: text resources, help ids, form builders and widgets.
package standin;

import com.google.inject.Injector;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssigner;

import javax.inject.Inject;
import javax.inject.Singleton;

/** What a view gets from the host: text resources come from the injector. */
@Singleton
final class HostViewContext implements ViewContext {

  private final Injector injector;

  @Inject
  HostViewContext(Injector injector) {
    this.injector = injector;
  }

  @Override
  public <T> T getTextResource(Class<T> type) {
    return injector.getInstance(type);
  }

  @Override
  public HelpIdAssigner getHelpIdAssigner() {
    return new HelpIdAssigner();
  }

  @Override
  public FormBuilder createFormBuilder() {
    return new FormBuilder();
  }

  @Override
  public WidgetFactory createWidgetFactory() {
    return new WidgetFactory();
  }
}
