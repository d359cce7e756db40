// Stand-in for the host program's TCPContributorInfoPersister: saves and loads a ContributorInfo node.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

public interface TCPContributorInfoPersister {

  void write(PersistWriter writer, ContributorInfo contributorInfo);

  /** Reads the node the reader is positioned on. */
  ContributorInfo read(PersistReader reader);
}
