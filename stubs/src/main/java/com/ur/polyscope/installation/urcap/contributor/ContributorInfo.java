// Stand-in for the host program's ContributorInfo: who contributed an item (owner id, id, owner name).
package com.ur.polyscope.installation.urcap.contributor;

import java.util.Objects;

public class ContributorInfo {

  private final String ownerId;
  private final String id;
  private final String ownerDisplayName;

  public ContributorInfo(String ownerId, String id, String ownerDisplayName) {
    this.ownerId = ownerId;
    this.id = id;
    this.ownerDisplayName = ownerDisplayName;
  }

  public String getOwnerId() {
    return ownerId;
  }

  public String getId() {
    return id;
  }

  public String getOwnerDisplayName() {
    return ownerDisplayName;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ContributorInfo)) {
      return false;
    }
    ContributorInfo other = (ContributorInfo) o;
    return Objects.equals(ownerId, other.ownerId) && Objects.equals(id, other.id)
        && Objects.equals(ownerDisplayName, other.ownerDisplayName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ownerId, id, ownerDisplayName);
  }
}
