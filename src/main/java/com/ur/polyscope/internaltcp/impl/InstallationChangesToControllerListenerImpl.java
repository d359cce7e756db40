/*
 * Pushes installation TCP changes to the controller as script commands. Each change is applied
 * only when an installation exists and the changed TCPSettings object is the very instance
 * registered in it. A running program is paused first, then the selected TCP offset is sent as a
 * set_tcp call in a "sec" block. Payload changes only pause the program and send no command here.
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.InstallationChangesToControllerListener;

import javax.inject.Inject;

public class InstallationChangesToControllerListenerImpl implements InstallationChangesToControllerListener {

    private final InstallationComponentLookup robotInstallationLookupService;
    private ControllerInterface controllerInterface;

    @Inject
    public InstallationChangesToControllerListenerImpl(ControllerInterface controllerInterface, InstallationComponentLookup robotInstallationLookupService) {
        this.controllerInterface = controllerInterface;
        this.robotInstallationLookupService = robotInstallationLookupService;
    }

    public void tcpSettingsChanged(TCPSettings tcpSettings) {
        if (shouldChangesBeApplied(tcpSettings)) {
            pauseProgramIfRunning();
            // The old selected TCP must be a TCP; any other type makes this cast throw.
            sendSetTCPTransform(((TCP) tcpSettings.getSelectedTCP_Old()).getOffset());
        }
    }

    /**
     * Only pauses a running program; no payload script is sent from this method.
     */
    public void toolPayloadChanged(TCPSettings tcpSettings) {
        if (shouldChangesBeApplied(tcpSettings)) {
            pauseProgramIfRunning();
        }
    }

    private boolean shouldChangesBeApplied(TCPSettings tcpSettings) {
        // Uses reference identity, so an equal but separate TCPSettings copy is ignored.
        return robotInstallationLookupService.hasInstallation() && robotInstallationLookupService.getComponent(TCPSettings.class) == tcpSettings;
    }

    private void pauseProgramIfRunning() {
        // Reads the latest monitored state, so a program that started after the last state update
        // is not paused.
        final boolean isProgramRunning = RobotState.getLatestRobotState().programRunning;
        if (isProgramRunning) {
            controllerInterface.runScript("pause program\n");
        }
    }

    /**
     * The offset is written with its own toString, giving a block such as "sec setTCPTransform():"
     * then "  set_tcp(<pose>)" then "end".
     */
    private void sendSetTCPTransform(Pose6d offset) {
        StringBuilder sb = new StringBuilder();
        sb.append("sec setTCPTransform():\n");
        sb.append("  set_tcp(");
        sb.append(offset);
        sb.append(")\n");
        sb.append("end\n");
        controllerInterface.runScript(sb.toString());
    }
}
