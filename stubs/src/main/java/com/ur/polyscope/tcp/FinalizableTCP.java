// Stand-in for the host program's FinalizableTCP: a placeholder TCP that becomes real after a load.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;

public interface FinalizableTCP {

  TCPCallback getFinalizeCallback();

  /** Must be set before the load finishes; it receives the real TCP. */
  void setFinalizeCallback(TCPCallback callback);

  ContributorInfo getContributorInfo();
}
