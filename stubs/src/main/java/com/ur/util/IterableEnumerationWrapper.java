// Stand-in for the host program's IterableEnumerationWrapper: an Enumeration usable in for-each.
package com.ur.util;

import java.util.Enumeration;
import java.util.Iterator;

/** Iterates once over the elements of an {@link Enumeration}. */
public class IterableEnumerationWrapper<T> implements Iterable<T> {

  private final Enumeration<T> enumeration;

  public IterableEnumerationWrapper(Enumeration<T> enumeration) {
    this.enumeration = enumeration;
  }

  @Override
  public Iterator<T> iterator() {
    return enumeration.asIterator();
  }
}
