// Stand-in for the host program's Recipe: a stream of values from the robot that can be watched.
package com.ur.lang.react;

import com.ur.util.event.Subscription;
import javax.inject.Provider;

/** A stream of values; the host implements it. */
public interface Recipe<T> {

  /** Gives the last value published, or null before the first one. */
  Provider<T> lastProvider();

  /** The same stream, delivered on the Swing event thread. */
  Recipe<T> executeOnUIThread();

  /** Calls {@code consumer} with each value published until the subscription is disposed. */
  Subscription subscribe(Consumer<? super T> consumer);
}
