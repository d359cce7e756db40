/*
 * Builds combo box content for choosing a TCP from the installation's TCP settings. User-defined
 * TCPs come first, followed by contributed TCPs grouped under one heading per owner display name.
 * Headings go into the model as ordinary elements, and TCPComboBoxModel refuses to select them.
 * Each call looks up the settings again and builds a new model, so the list reflects the current
 * TCPs.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.tcp.TCP;
import com.ur.swing.renderers.contributed.ContributedHeading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.swing.DefaultComboBoxModel;

/**
 * Content holder for the various TCP combo boxes.
 */
public class TCPComboBoxContentHolder {

  private final InstallationComponentLookup installationLookup;

  @Inject
  public TCPComboBoxContentHolder(InstallationComponentLookup installationLookup) {
    this.installationLookup = installationLookup;
  }

  private Map<ContributedHeading, List<TCPContributed>> getURCapTCPVendorMap() {

    // TreeMap keeps the vendor headings sorted.
    Map<ContributedHeading, List<TCPContributed>> urCapTcpVendorMap = new TreeMap<>();

    List<TCPContributed> urCapDefinedTCPs = installationLookup.getComponent(TCPSettings.class)
        .getContributedTCPs();

    for (TCPContributed tcpContributed : urCapDefinedTCPs) {
      ContributedHeading urCapHeading = new ContributedHeading(
          tcpContributed.getContributorInfo().getOwnerDisplayName());
      // TreeMap matches keys by compareTo, so TCPs whose owner names compare equal share one list.
      // Within a list, they keep their order from the settings.
      List<TCPContributed> tcps = urCapTcpVendorMap.get(urCapHeading);
      if (tcps == null) {
        tcps = new ArrayList<>();
      }
      tcps.add(tcpContributed);
      urCapTcpVendorMap.put(urCapHeading, tcps);
    }

    return urCapTcpVendorMap;
  }

  private void setURCapTCPComboBoxModel(TCPComboBoxModel model) {
    Map<ContributedHeading, List<TCPContributed>> urCapTCPVendorMap = getURCapTCPVendorMap();

    for (Map.Entry<ContributedHeading, List<TCPContributed>> entry : urCapTCPVendorMap.entrySet()) {
      // Each heading is followed by its TCPs, giving rows such as heading A, A's TCPs, heading B,
      // B's TCPs.
      model.addElement(entry.getKey());
      for (TCPContributed tcpContributed : entry.getValue()) {
        model.addElement(tcpContributed);
      }

    }
  }

  private void setUserDefinedTCPComboBoxModel(TCPComboBoxModel model) {

    List<TCP> userTCPs = installationLookup.getComponent(TCPSettings.class).getUserDefinedTCPs();

    for (TCP tcp : userTCPs) {
      model.addElement(tcp);
    }
  }

  public DefaultComboBoxModel getTcpComboBoxModel() {
    TCPComboBoxModel model = new TCPComboBoxModel();
    setUserDefinedTCPComboBoxModel(model);
    // User TCPs are added first, so when any exist, DefaultComboBoxModel selects one of them as
    // the first element. When there are none, the first element is a heading, the overridden
    // setSelectedItem rejects it, and nothing is selected.
    setURCapTCPComboBoxModel(model);
    return model;
  }

}
