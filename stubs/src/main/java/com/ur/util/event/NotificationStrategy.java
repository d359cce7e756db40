// Stand-in for the host program's NotificationStrategy: what to tell each listener of an event.
package com.ur.util.event;

/** Tells one listener about an event. */
public interface NotificationStrategy<T> {

  void notify(T listener);
}
