/*
 * Registers TCPInternal holders of a TCPRef with the reference handling strategy, so they receive
 * substituted references when a TCP changes. Each registration first prunes permanent owners whose
 * TCPInternal has been collected. It then wraps the new holder weakly in a
 * TCPPermanentReferenceOwner keyed by the reference's current name.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.tcp.TCPInternal;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Keep track of entities that have a TCPReference and need to be told when a TCP changes name or is
 * removed
 */

@Singleton
public class TCPReferenceOwnerManagerImpl implements TCPReferenceOwnerManager {

  private final Provider<TCPReferenceHandlingStrategy> referenceHandlingProvider;

  @Inject
  public TCPReferenceOwnerManagerImpl(
      Provider<TCPReferenceHandlingStrategy> referenceHandlingProvider) {
    this.referenceHandlingProvider = referenceHandlingProvider;
  }

  @Override
  public void registerTCPReferenceOwner(TCPInternal tcpInternalOwner, TCPRef tcpRef) {
    // Any other TCPRef type, and null, is ignored without being registered.
    if (!(tcpRef instanceof TCPReference)) {
      return;
    }

    ArrayList<TCPReference> list = new ArrayList<>();
    list.add((TCPReference) tcpRef);

    // The strategy is obtained through the Provider at call time rather than at construction.
    TCPReferenceHandlingStrategy referenceHandlingStrategy = referenceHandlingProvider.get();
    referenceHandlingStrategy.removeInvalidReferences();
    referenceHandlingStrategy.setOwnedReferences(
        new TCPPermanentReferenceOwner(tcpInternalOwner, tcpRef.getKey()), list);
  }

}
