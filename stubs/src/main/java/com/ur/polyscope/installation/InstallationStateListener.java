// Stand-in for the host program's InstallationStateListener: told when an installation load ends.
package com.ur.polyscope.installation;

public interface InstallationStateListener {

  void installationLoaded(Installation installation);

  void installationLoadFailed();

  /** Does nothing on every event; subclasses override what they need. */
  class Template implements InstallationStateListener {

    @Override
    public void installationLoaded(Installation installation) {
    }

    @Override
    public void installationLoadFailed() {
    }
  }
}
