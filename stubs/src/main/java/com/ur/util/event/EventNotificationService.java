// Stand-in for the host program's EventNotificationService: the static event registry.
package com.ur.util.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's event registry: listeners by event type, kept strongly. {@link EventManager} adds to
 * the same registry, so {@link #notify(Class, NotificationStrategy)} reaches both.
 */
public final class EventNotificationService {

  private static final Map<Class<?>, List<Object>> LISTENERS = new HashMap<>();

  private EventNotificationService() {
  }

  /** Adds {@code listener} for events of {@code type}; {@code owner} is not used. */
  public static <T> void register(Object owner, Class<T> type, T listener) {
    addListener(type, listener);
  }

  /**
   * Adds {@code listener} for events of {@code type} until the returned subscription is disposed.
   * Host helper behind {@link EventManager#addStrongListener}.
   */
  public static <T> Subscription addListener(Class<T> type, T listener) {
    synchronized (LISTENERS) {
      LISTENERS.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }
    return new Subscription() {
      private boolean disposed;

      @Override
      public void dispose() {
        synchronized (LISTENERS) {
          if (!disposed) {
            disposed = true;
            removeListener(type, listener);
          }
        }
      }
    };
  }

  /**
   * Calls {@code strategy.notify(l)} on this thread for each listener {@code l} of exactly
   * {@code type}.
   */
  public static <T> void notify(Class<T> type, NotificationStrategy<T> strategy) {
    List<Object> snapshot;
    synchronized (LISTENERS) {
      snapshot = new ArrayList<>(LISTENERS.getOrDefault(type, List.of()));
    }
    for (Object listener : snapshot) {
      strategy.notify(type.cast(listener));
    }
  }

  private static void removeListener(Class<?> type, Object listener) {
    List<Object> listeners = LISTENERS.get(type);
    for (int i = 0; i < listeners.size(); i++) {
      if (listeners.get(i) == listener) {
        listeners.remove(i);
        return;
      }
    }
  }
}
