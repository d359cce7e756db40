// Stand-in for the host program's SubstituteReference: a node's answer to a reference substitution.
package com.ur.polyscope.viewfacade.program;

import com.ur.polyscope.application.DomainComponent;

public final class SubstituteReference {

  private final DomainComponent component;
  private final boolean substitutionRequested;

  private SubstituteReference(DomainComponent component, boolean substitutionRequested) {
    this.component = component;
    this.substitutionRequested = substitutionRequested;
  }

  /** The node asks to be replaced by {@code component}. */
  public static SubstituteReference requestSubstitution(DomainComponent component) {
    return new SubstituteReference(component, true);
  }

  /** The node keeps {@code component}, unchanged. */
  public static SubstituteReference doNotSubstitute(DomainComponent component) {
    return new SubstituteReference(component, false);
  }

  public DomainComponent getComponent() {
    return component;
  }

  public boolean isSubstitutionRequested() {
    return substitutionRequested;
  }
}
