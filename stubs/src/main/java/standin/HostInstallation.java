// Stand-in for the host program's Installation: its components, made by the injector on first request.
package standin;

import com.google.inject.Injector;
import com.ur.polyscope.installation.Installation;

import java.util.LinkedHashMap;
import java.util.Map;

/** One installation: a component per type, kept once made or loaded. */
final class HostInstallation implements Installation {

  private final Injector injector;
  private final Map<Class<?>, Object> components = new LinkedHashMap<>();

  HostInstallation(Injector injector) {
    this.injector = injector;
  }

  @Override
  public synchronized <T> T getComponent(Class<T> type) {
    T component = type.cast(components.get(type));
    if (component == null) {
      component = injector.getInstance(type);
      components.put(type, component);
    }
    return component;
  }

  synchronized boolean hasComponent(Class<?> type) {
    return components.containsKey(type);
  }

  synchronized void putComponent(Class<?> type, Object component) {
    components.put(type, component);
  }

  synchronized Map<Class<?>, Object> getComponents() {
    return new LinkedHashMap<>(components);
  }
}
