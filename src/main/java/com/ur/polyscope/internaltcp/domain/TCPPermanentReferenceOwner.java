/*
 * Registers a TCPInternal as the owner of a TCP reference while holding it only through a
 * WeakReference, so the owner can be garbage-collected. When the reference system substitutes a
 * TCPRef, this class hands the new reference to the live owner and records its key. hasRealOwner
 * lets TCPReferenceHandlingStrategy drop owners that are gone.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.tcp.TCPInternal;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.reference.Reference;
import com.ur.reference.ReferenceOwner;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class TCPPermanentReferenceOwner implements ReferenceOwner {
  
  protected final WeakReference<TCPInternal> realOwner;
  private String key;

  public TCPPermanentReferenceOwner(TCPInternal tcpInternal, String tcpKey) {
    this.realOwner = new WeakReference<TCPInternal>(tcpInternal);
    key = tcpKey;
  }

  public String getKey() {
    return key;
  }

  @Override
  public void referenceStateChanged(Reference<?, ?> substitute) {
    // NOP
  }

  public boolean hasRealOwner() {
    return realOwner.get() != null;
  }

  @Override
  public void substituteReference(Reference<?, ?> original, Reference<?, ?> substitute) {
    if (substitute instanceof TCPRef) {
      TCPInternal real = realOwner.get();
      if (real != null) {
        real.setTCPRef((TCPRef)substitute);
        // The key is kept in step with the substitute so that TCPReferenceHandlingStrategy.clear
        // can rebuild the reference from it.
        key = ((TCPRef)substitute).getKey();
      }
    }
  }

  @Override
  public Collection<Object> getReferenceEntities(Collection<Object> entitiesToExamine) {
    // Returns the input collection unchanged.
    return entitiesToExamine; 
  }
}
