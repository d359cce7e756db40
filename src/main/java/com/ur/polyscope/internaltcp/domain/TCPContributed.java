/*
 * A TCP that also carries the ContributorInfo of its supplier, fixed at construction. TCP's equals
 * and hashCode ignore this info, so a contributed TCP equals a plain one with the same name and
 * offset.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;

import java.util.UUID;

public class TCPContributed extends TCP {

  private final ContributorInfo contributorInfo;

  public TCPContributed(UUID uuid, String name, Pose6d offset, ContributorInfo contributorInfo) {
    super(uuid, name, offset);
    this.contributorInfo = contributorInfo;
  }
  public ContributorInfo getContributorInfo() {
    return contributorInfo;
  }
  
}
