// Stand-in for the host program's ReferenceOwnerSlice: a program node model that holds references.
package com.ur.polyscope.viewfacade.program;

import java.util.Collection;

public interface ReferenceOwnerSlice {

  /** Says whether the node wants a new model with {@code model} replaced by {@code substitute}. */
  SubstituteReference substituteReference(Object model, Object substitute);

  /** Adds the references the node holds. */
  void collectReferenceEntities(Collection<Object> references);
}
