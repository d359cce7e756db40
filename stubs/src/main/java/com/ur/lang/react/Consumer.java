// Stand-in for the host program's react Consumer: takes each value a Recipe publishes.
package com.ur.lang.react;

/** Takes each value a {@link Recipe} publishes. */
public interface Consumer<T> {

  void accept(T value);
}
