// Stand-in for the host program's ContributedHeading: a contributor's heading row in a list.
package com.ur.swing.renderers.contributed;

/** Ordered, equal and hashed by display name. */
public class ContributedHeading implements Comparable<ContributedHeading> {
  private final String displayName;

  public ContributedHeading(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  @Override
  public int compareTo(ContributedHeading other) {
    return displayName.compareTo(other.displayName);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ContributedHeading
        && displayName.equals(((ContributedHeading) o).displayName);
  }

  @Override
  public int hashCode() {
    return displayName.hashCode();
  }
}
