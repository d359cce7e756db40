/*
 * Answers payload mass queries by asking a new HMC instance on each call, and passes the set-real
 * request on to ControllerSocketSender.
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.polyscope.valueobjects.Weight;

public class ControllerRPC implements TCPControllerRPC {
    @Override
    public Weight getPayloadMass() {
        return new HMC().getPayloadMass();
    }

    public void setRealRobotBlocking() {
        ControllerSocketSender.setRealRobotBlocking();
    }
}
