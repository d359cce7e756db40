/*
 * Queries the controller for the current payload mass.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.polyscope.valueobjects.Weight;

public interface TCPControllerRPC {
    Weight getPayloadMass();
}
