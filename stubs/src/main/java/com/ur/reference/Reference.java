// Stand-in for the host program's Reference: a handle that finds its target by key.
package com.ur.reference;

/** A handle that finds its target by key. */
public interface Reference<K, T> {

  K getKey();

  /** The target the key currently names, or null. */
  T dereference();
}
