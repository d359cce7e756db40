/*
 * Keeps the shared name-keyed TCP references and their owners, and reacts to TCP events delivered
 * through EventNotificationService. A rename moves the key, and an addition or removal signals a
 * change on that TCP's reference. TCPPermanentReferenceOwner entries are pruned once their weakly
 * held owner is collected. Live ones survive clear by being re-registered with a fresh reference
 * built from their stored key. The references and ownerMap fields are inherited from
 * ReferenceHandlingStrategyImpl.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.tcp.TCP;
import com.ur.reference.ReferenceHandlingStrategyImpl;
import com.ur.reference.ReferenceOwner;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TCPReferenceHandlingStrategy
    extends ReferenceHandlingStrategyImpl<String, TCP, TCPReference> {

  private final InstallationComponentLookup installationLookup;
  private final UnderwayInstallationProvider underwayInstallationProvider;

  /**
   * Forwards TCP events to the base class: keyChange for renames, and referenceChange on the
   * reference obtained for an added or removed TCP.
   */
  private class TCPOwnerUpdater implements TCPObserver {

    @Override
    public void nameChanged(com.ur.polyscope.internaltcp.core.TCP entity, String oldName, String newName) {
      keyChange(oldName, newName);
    }

    @Override
    public void added(com.ur.polyscope.internaltcp.core.TCP tcp) {
      referenceChange(getReferenceTo(tcp));
    }

    @Override
    public void removed(com.ur.polyscope.internaltcp.core.TCP tcp) {
      referenceChange(getReferenceTo(tcp));
    }

  }

  @Inject
  public TCPReferenceHandlingStrategy(InstallationComponentLookup installationLookup,
      UnderwayInstallationProvider underwayInstallationProvider) {
    this.installationLookup = installationLookup;
    this.underwayInstallationProvider = underwayInstallationProvider;

    // Registering in the constructor means events are handled as soon as this singleton exists.
    EventNotificationService.register(this, TCPObserver.class, new TCPOwnerUpdater());
  }

  @Override
  protected TCPReference createReference(String key) {
    return new TCPReference(key, installationLookup, underwayInstallationProvider);
  }

  @Override
  protected String getKeyFor(TCP target) {
    // The key is the TCP name, matching TCPReference's lookup by name; the cast requires the
    // internal TCP class.
    return ((com.ur.polyscope.internaltcp.core.TCP) target).getName();
  }

  /**
   * Returns the inherited map itself rather than a copy, so callers see live state.
   */
  public Map<String, TCPReference> getReferences() {
    return references;
  }

  /**
   * Keeps every owner that is not permanent, and keeps permanent owners only while their
   * TCPInternal is still reachable. For example, key A with one collected permanent owner and one
   * other owner ends with just the other. A key whose owners all drop remains with an empty list.
   */
  public void removeInvalidReferences() {
    HashMap<String, Collection<ReferenceOwner>> validMap = new HashMap<>();
    for (String key : ownerMap.keySet()) {
      ArrayList<ReferenceOwner> validOwners = new ArrayList<>();
      Collection<ReferenceOwner> owners = ownerMap.get(key);
      for (ReferenceOwner owner : owners) {
        if (owner instanceof TCPPermanentReferenceOwner) {
          if (((TCPPermanentReferenceOwner) owner).hasRealOwner()) {
            validOwners.add(owner);
          }
        }
        else {
          validOwners.add(owner);
        }
      }
      validMap.put(key, validOwners);
    }
    // The map is replaced after the loop finishes, so ownerMap is never modified while its key set
    // is being iterated.
    ownerMap.clear();
    ownerMap.putAll(validMap);
  }

  @Override
  public void clear() {
    // Collects the live permanent owners before the base clear wipes all owners.
    ArrayList<TCPPermanentReferenceOwner> permanentOwners = new ArrayList<>();
    Collection<Collection<ReferenceOwner>> owners = ownerMap.values();
    for (Collection<ReferenceOwner> ownersCollection : owners) {
      for (ReferenceOwner owner : ownersCollection) {
        if (owner instanceof TCPPermanentReferenceOwner) {
          if (((TCPPermanentReferenceOwner) owner).hasRealOwner()) {
            permanentOwners.add((TCPPermanentReferenceOwner) owner);
          }
        }
      }
    }

    super.clear();

    // Each surviving owner gets a new TCPReference for its stored key, so it stays registered
    // after a clear.
    for (TCPPermanentReferenceOwner owner : permanentOwners) {
      TCPReference newRef = createReference(owner.getKey());
      ArrayList<TCPReference> list = new ArrayList<>();
      list.add(newRef);
      setOwnedReferences(owner, list);
    }
  }

}
