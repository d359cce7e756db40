/*
 * A reference that resolves a TCP by name at call time instead of holding the TCP. dereference
 * looks the key up in the current installation's TCPSettings, and
 * dereferenceInUnderwayInstallation does the same in the underway installation. Because lookup is
 * by name, renaming or removing a TCP changes what the reference resolves to.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.tcp.TCP;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.reference.NameReference;

import javax.inject.Inject;

public class TCPReference extends NameReference<TCP> implements TCPRef {

  /**
   * Shared placeholder with an empty key and null collaborators; both dereference methods are
   * overridden to return null, so those collaborators are never touched.
   */
  public static final TCPReference NULL = new TCPReference("", null, null) {

    @Override
    public TCP dereference() {
      return null;
    }

    @Override
    public TCP dereferenceInUnderwayInstallation() {
      return null;
    }

  };

  /**
   * transient excludes this field from Java serialization, unlike underwayInstallationProvider.
   */
  private final transient InstallationComponentLookup installationLookup;
  private final UnderwayInstallationProvider underwayInstallationProvider;

  @Inject
  public TCPReference(String referencedName, InstallationComponentLookup installationLookup,
      UnderwayInstallationProvider underwayInstallationProvider) {
    super(referencedName);
    this.installationLookup = installationLookup;
    this.underwayInstallationProvider = underwayInstallationProvider;
  }

  @Override
  public TCP dereference() {
    TCPSettings tcpSettings =
        installationLookup.getComponent(TCPSettings.class);
    return tcpSettings.getTCPByName(getKey());
  }

  @Override
  public TCP dereferenceInUnderwayInstallation() {
    TCPSettings underwayTcpSettings = underwayInstallationProvider.getUnderwayInstallation()
        .getComponent(
            TCPSettings.class);
    return underwayTcpSettings.getTCPByName(getKey());
  }
  
}
