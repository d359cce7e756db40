// Stand-in for the host program's Optional: a value that may be absent.
package com.ur.util;

import java.util.NoSuchElementException;

/** A value that may be absent. */
public final class Optional<T> {

  private static final Optional<Object> ABSENT = new Optional<>(null);

  private final T value;

  private Optional(T value) {
    this.value = value;
  }

  public static <T> Optional<T> of(T value) {
    return new Optional<>(value);
  }

  @SuppressWarnings("unchecked")
  public static <T> Optional<T> absent() {
    return (Optional<T>) ABSENT;
  }

  public boolean isPresent() {
    return value != null;
  }

  /** The value; throws {@link NoSuchElementException} when absent. */
  public T get() {
    if (value == null) {
      throw new NoSuchElementException("absent");
    }
    return value;
  }
}
