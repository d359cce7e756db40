// Stand-in for the host program's ReferenceOwner: something that holds references.
package com.ur.reference;

import java.util.Collection;

/** Holds references and is told when they change. */
public interface ReferenceOwner {

  /** The target of {@code reference} was added, removed or changed. */
  void referenceStateChanged(Reference<?, ?> reference);

  /** {@code original} is replaced by {@code substitute} (its target was renamed). */
  void substituteReference(Reference<?, ?> original, Reference<?, ?> substitute);

  Collection<Object> getReferenceEntities(Collection<Object> entitiesToExamine);
}
