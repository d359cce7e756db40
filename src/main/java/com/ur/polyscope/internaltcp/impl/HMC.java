/*
 * Reads the payload mass from the controller with a synchronous HMC request through a statically
 * injected HMCInterface. The reply bytes are decoded as a single big-endian double in kilograms.
 * Any missing or unreadable reply yields a -1.0 kg weight, so callers must treat negative mass as
 * "unknown".
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCResponse;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.util.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.inject.Inject;

public class HMC implements TCPControllerRPC {

    /**
     * Shared by all instances; injection must happen before the first getPayloadMass call.
     */
    private static HMCInterface hmcInterface;

    @Inject
    public static void setHmcInterface(HMCInterface hmcInterface) {
        HMC.hmcInterface = hmcInterface;
    }

    private HMCResponse sendHMCMessageAndWait(String hmcMessage) {
        return hmcInterface.sendHMCMessageAndWait(hmcMessage);
    }

    @Override
    public Weight getPayloadMass() {
        HMCResponse hmcResponseMessage = sendHMCMessageAndWait("get_payload_mass()");
        if (hmcResponseMessage != null) {
            try {
                // DataInputStream reads the first 8 bytes as a big-endian double; fewer bytes
                // raise an EOFException, which ends up in the catch below.
                ByteArrayInputStream bai = new ByteArrayInputStream(hmcResponseMessage.getResponseData());
                DataInputStream di = new DataInputStream(bai);
                return Weight.from(di.readDouble(), Weight.Unit.SI);
            } catch (IOException e) {
                Log.error("Parse error (or similar): " + e);
            }
        }
        // Reached when there is no response or parsing fails; -1.0 kg marks the value as
        // unavailable.
        return Weight.from(-1.0, Weight.Unit.SI);
    }

}
