/*
 * Installation component that holds the TCP list and selection, supports adding, removing and
 * looking TCPs up by name, UUID or kind, and also contributes preamble script.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.scriptwriter.PreambleScript;
import com.ur.polyscope.tcp.TCP;

import java.util.List;
import java.util.UUID;

public interface TCPSettings extends InstallationComponent, PreambleScript {
    /**
     * TCPServiceImpl.isValid accepts an offset on each axis only within plus or minus its limit.
     */
    double MAX_TCP_LENGTH_X = 10.0;
    double MAX_TCP_LENGTH_Y = 10.0;
    double MAX_TCP_LENGTH_Z = 10.0;
    double TOOL_MAX_SPEED = 3.0;
    double TOOL_MAX_ACCEL = 150.0;

    TCP addNewTCP();

    TCP addNewTCP(Pose6d pose);

    TCP addNewTCP(String displayName, Pose6d pose);

    TCP addNewTCP(String displayName, Pose6d pose, ContributorInfo contributorInfo);

    void addTCP(TCP tcp);

    void removeTCP(TCP tcp);

    List<TCPContributed> getContributedTCPs();

    List<TCP> getUserDefinedTCPs();

    TCP getSelectedTCP_Old();

    boolean selectTCP(String name);

    TCP getActiveTCP();

    TCP getTCPByName(String name);

    List<TCP> getAllTCPs();

    TCP getTCPByUUID(UUID uuid);

    TCP getSelectedTCP();

}
