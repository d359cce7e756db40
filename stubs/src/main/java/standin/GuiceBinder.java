// Stand-in for the host program's injector: the bundle's Binder and Builder over Guice.
package standin;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.HasKey;
import com.ur.injection.ServicesBinder;

/**
 * A module that hands Guice's binder to the bundle's bind(); class bindings of an implementation
 * with @HasKey go under that key, so one interface can be bound more than once.
 */
final class GuiceBinder extends AbstractModule implements Binder, Builder {

  private final ServicesBinder servicesBinder;
  private Injector injector;

  GuiceBinder(ServicesBinder servicesBinder) {
    this.servicesBinder = servicesBinder;
  }

  @Override
  protected void configure() {
    servicesBinder.bind(this);
  }

  void setInjector(Injector injector) {
    this.injector = injector;
  }

  @Override
  public <T> void bindClass(Class<T> type, Class<? extends T> impl) {
    HasKey key = impl.getAnnotation(HasKey.class);
    if (key == null) {
      bind(type).to(impl);
    } else {
      bind(type).annotatedWith(Names.named(key.value())).to(impl);
    }
  }

  @Override
  public <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> impl) {
    Multibinder.newSetBinder(binder(), point).addBinding().to(impl);
  }

  @Override
  public void requestStaticBinding(Class<?> type) {
    requestStaticInjection(type);
  }

  @Override
  public <T> T get(Class<T> type) {
    return injector.getInstance(type);
  }
}
