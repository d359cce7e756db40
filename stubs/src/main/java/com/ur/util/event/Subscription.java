// Stand-in for the host program's Subscription: ends a listener registration.
package com.ur.util.event;

/** Ends a listener registration; disposing twice does nothing more. */
public interface Subscription {

  /** A subscription with nothing to end. */
  Subscription NULL = () -> {
  };

  void dispose();
}
