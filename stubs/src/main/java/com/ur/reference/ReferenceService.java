// Stand-in for the host program's ReferenceService: makes references by key or target.
package com.ur.reference;

/** Makes references; the host implements it. */
public interface ReferenceService {

  /** A new reference of {@code type} for {@code key}. */
  <R extends Reference<?, ?>> R getReference(Class<R> type, Object key);

  /** A new reference of {@code type} to {@code target} (keyed by its name). */
  <R extends Reference<?, ?>> R getReferenceTo(Class<R> type, Object target);
}
