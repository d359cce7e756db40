/*
 * Holds a use-active-TCP flag and a name-based TCP reference, wrapped as a domain component whose
 * hooks do nothing. It reports itself neither enabled nor defined, writes no script and returns a
 * null value. Callers read the flag and reference directly, and hasValidTCP checks whether the
 * reference still resolves.
 */
package com.ur.polyscope.internaltcp.core;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.scriptwriter.ScriptWriter;

public class MoveTcpReference implements DomainComponent {

  private final boolean useActiveTcp;

  private final TCPReference tcpReference;

  public MoveTcpReference(boolean useActiveTcp, TCPReference tcpReference) {
    this.useActiveTcp = useActiveTcp;
    this.tcpReference = tcpReference;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public boolean isDefined() {
    return false;
  }

  @Override
  public void writeScript(ScriptWriter scriptWriter) {
  }

  @Override
  public String asValue() {
    return null;
  }

  public boolean isUseActiveTCP() {
    return useActiveTcp;
  }

  public TCPReference getTcpReference() {
    return tcpReference;
  }

  /** 
   * Check if reference to tcp is still valid. Reference might have a name pointing to tcp that no longer exists.
   */
  public boolean hasValidTCP() {
    // dereference looks the stored name up in the current installation's TCP settings, so a TCP
    // that was renamed or deleted yields null here.
    if (tcpReference.dereference() != null) {
      return true;
    }
    return false;
  }

  
}
