// Stand-in for the host program's TCPService: the TCP operations offered to the rest of the host.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.valueobjects.value.ToolPosition;

import java.util.Collection;

public interface TCPService {

  boolean isValid(ToolPosition offset);

  TCP createTCP(String suggestedName, ToolPosition offset, ContributorInfo contributorInfo);

  TCP createTCP(String suggestedName, ToolPosition offset);

  TCPRef getTCPRef(TCP tcp);

  TCPRef getTCPRef(String name);

  Collection<TCPRef> getTCPs();

  TCPRef getTCPByName(String name);

  TCPRef getTCPByContributionInfo(ContributorInfo contributorInfo);

  TCP getDelayedTCPByContributionInfo(ContributorInfo contributorInfo);

  Collection<TCPRef> getContributedTCPsByOwnerId(String ownerId);

  boolean deregisterTCP(TCP tcp);

  boolean removeDelayedTCP(TCP tcp);

  boolean isTCPRemoveAndUpdateAllowed();

  void setTCPRemoveAndUpdateAllowed(boolean allowed);
}
