// Stand-in for the host program's ReferenceHandlingStrategyImpl: tracks references and owners.
package com.ur.reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the references made for each key and the owners listed under each key, and tells the
 * owners when a key is renamed or its target changes.
 */
public abstract class ReferenceHandlingStrategyImpl<K, T, R extends Reference<K, T>> {

  /** Key to the reference made for it by {@link #createReference}. */
  protected final Map<K, R> references = new HashMap<>();

  /** Key to the owners of a reference with that key. */
  protected final Map<K, Collection<ReferenceOwner>> ownerMap = new HashMap<>();

  protected abstract R createReference(K key);

  protected abstract K getKeyFor(T target);

  /** The reference for {@code getKeyFor(target)}, made on first request. */
  public R getReferenceTo(T target) {
    return referenceFor(getKeyFor(target));
  }

  /** Lists {@code owner} under the key of each of {@code refs}, and under no other key. */
  public void setOwnedReferences(ReferenceOwner owner, Collection<? extends R> refs) {
    for (Collection<ReferenceOwner> owners : ownerMap.values()) {
      owners.remove(owner);
    }
    for (R ref : refs) {
      Collection<ReferenceOwner> owners =
          ownerMap.computeIfAbsent(ref.getKey(), k -> new ArrayList<>());
      if (!owners.contains(owner)) {
        owners.add(owner);
      }
    }
  }

  /**
   * A rename: each owner of {@code oldKey} gets {@code substituteReference(oldRef, newRef)} and is
   * listed under {@code newKey} instead.
   */
  public void keyChange(K oldKey, K newKey) {
    Collection<ReferenceOwner> moved = ownerMap.remove(oldKey);
    if (moved == null) {
      return;
    }
    Collection<ReferenceOwner> owners = ownerMap.computeIfAbsent(newKey, k -> new ArrayList<>());
    for (ReferenceOwner owner : moved) {
      if (!owners.contains(owner)) {
        owners.add(owner);
      }
    }
    R oldRef = referenceFor(oldKey);
    R newRef = referenceFor(newKey);
    for (ReferenceOwner owner : moved) {
      owner.substituteReference(oldRef, newRef);
    }
  }

  /** Each owner of {@code reference}'s key gets {@code referenceStateChanged(reference)}. */
  public void referenceChange(R reference) {
    Collection<ReferenceOwner> owners = ownerMap.get(reference.getKey());
    if (owners == null) {
      return;
    }
    for (ReferenceOwner owner : new ArrayList<>(owners)) {
      owner.referenceStateChanged(reference);
    }
  }

  /** Forgets all references and owners. */
  public void clear() {
    references.clear();
    ownerMap.clear();
  }

  private R referenceFor(K key) {
    return references.computeIfAbsent(key, this::createReference);
  }
}
