// Stand-in for the host program's program ReferenceService: makes references through the injector.
package standin;

import com.google.inject.Injector;
import com.ur.lang.naming.NamedEntity;
import com.ur.reference.Reference;
import com.ur.reference.ReferenceService;

import java.lang.reflect.Constructor;

import javax.inject.Inject;
import javax.inject.Singleton;

/** A new reference per call, its key given to the String parameter of its @Inject constructor. */
@Singleton
final class ProgramReferenceService implements ReferenceService {

  private final Injector injector;

  @Inject
  ProgramReferenceService(Injector injector) {
    this.injector = injector;
  }

  @Override
  public <R extends Reference<?, ?>> R getReference(Class<R> type, Object key) {
    for (Constructor<?> constructor : type.getConstructors()) {
      if (constructor.isAnnotationPresent(Inject.class)) {
        Class<?>[] parameterTypes = constructor.getParameterTypes();
        Object[] arguments = new Object[parameterTypes.length];
        for (int i = 0; i < arguments.length; i++) {
          arguments[i] = parameterTypes[i] == String.class ? key : injector.getInstance(parameterTypes[i]);
        }
        try {
          return type.cast(constructor.newInstance(arguments));
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Cannot make a reference of " + type, e);
        }
      }
    }
    throw new IllegalArgumentException(type + " has no @Inject constructor");
  }

  @Override
  public <R extends Reference<?, ?>> R getReferenceTo(Class<R> type, Object target) {
    return getReference(type, ((NamedEntity) target).getName());
  }
}
