/*
 * Supplies a TCPRef that points at the first TCP in TCPSettings, obtained from the program-scoped
 * ReferenceService.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.TCP;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.reference.ReferenceService;

import javax.inject.Inject;
import javax.inject.Provider;

public class TCPRefProvider implements Provider<TCPRef> {

  private TCPSettings tcpSettings;
  private ReferenceService programReferenceService;

  @Inject
  public TCPRefProvider(TCPSettings tcpSettings,
      @Program ReferenceService programReferenceService) {
    this.tcpSettings = tcpSettings;
    this.programReferenceService = programReferenceService;
  }

  @Override
  public TCPRef get() {
    // Takes whatever the settings collection's iterator yields first; on an empty collection, next
    // throws NoSuchElementException.
    TCP firstTCP = tcpSettings.getAllTCPs().iterator().next();
    // The service result is cast to TCPRef, which TCPReference implements.
    return (TCPRef) programReferenceService.getReferenceTo(TCPReference.class, firstTCP);
  }
}
