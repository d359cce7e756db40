// Stand-in for the host program's NameReference: a reference whose key is a name.
package com.ur.reference;

import java.util.Objects;

/** A reference whose key is a name; equal to another of the same class with the same key. */
public abstract class NameReference<T> implements Reference<String, T> {

  private final String key;

  protected NameReference(String key) {
    this.key = key;
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass()
        && Objects.equals(key, ((NameReference<?>) o).key);
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClass(), key);
  }
}
