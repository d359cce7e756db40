/*
 * Answers the currently selected TCP by reading it from the installation's TCP settings on each
 * call, so the answer follows the installation. The persistence marker and the type getter tie
 * this object to the selected-settings interface rather than storing it.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.polyscope.installation.IgnorePersistence;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.tcp.SelectedTCPSettings;
import com.ur.polyscope.tcp.TCP;

import javax.inject.Inject;

public class SelectedTCPSettingsImpl implements SelectedTCPSettings, IgnorePersistence {
    private RobotInstallationSite robotInstallationSite;

    @Inject
    public SelectedTCPSettingsImpl(RobotInstallationSite robotInstallationSite) {
        this.robotInstallationSite = robotInstallationSite;
    }

    @Override
    public TCP getSelectedTCP() {
        // The chain is re-read every call, so an installation swap is seen at once.
        return robotInstallationSite.getInstallation().getComponent(TCPSettings.class).getSelectedTCP();
    }

    @Override
    public Class<?> getType() {
        return SelectedTCPSettings.class;
    }
}
