// Stand-in for the host program's EventManager: the injected way to add event listeners.
package com.ur.util.event;

/** Adds listeners to the host's event registry (the one {@link EventNotificationService} uses). */
public interface EventManager {

  /** Keeps {@code listener} for events of {@code type} until the subscription is disposed. */
  <T> Subscription addStrongListener(Class<T> type, T listener);
}
