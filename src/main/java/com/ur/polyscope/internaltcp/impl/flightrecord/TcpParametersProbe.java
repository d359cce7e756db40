/*
 * Collects the active TCP parameters for flight recorder reports raised by controller errors. The
 * TCP offset comes from the latest CartesianInfo provider, while payload and centre of gravity
 * arrive as RTDE messages of four doubles. handleMessage stores those values in fields that write
 * later prints, and nothing about payload is printed until the first message has arrived.
 */
package com.ur.polyscope.internaltcp.impl.flightrecord;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.CartesianInfo;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;
import com.ur.polyscope.pin.rtde.RTDESubscriber;

import java.io.PrintStream;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class TcpParametersProbe implements FlightRecorderProbe, RTDESubscriber {
    private final Provider<CartesianInfo> cartesianInfoProvider;
    private double payload;
    /**
     * Holds x, y, z in metres, in the order received from the payload_cog field.
     */
    private double[] cog = new double[3];
    /**
     * Stays false until the first RTDE message, so write does not print the zero defaults as real
     * data.
     */
    private boolean receivedCog;

    @Inject
    public TcpParametersProbe(@Source(CartesianInfo.class) Recipe<CartesianInfo> cartesianInfoRecipe) {
        this.cartesianInfoProvider = cartesianInfoRecipe.lastProvider();
    }

    public String getName() {
        return "Active TCP Parameters";
    }

    public void write(PrintStream printStream) {
        CartesianInfo cartesianInfo = cartesianInfoProvider.get();
        // No offset line is printed when no CartesianInfo has been seen yet.
        if (cartesianInfo != null) {
            printStream.println("TCP offset [m, rad]: " + cartesianInfo.getTcpOffset());
        }
        if (receivedCog) {
            // Two decimals are kept, so a payload of 1.23456 prints as "Payload [kg]: 1.23".
            printStream.println(String.format("Payload [kg]: %.2f", payload));
            printStream.println(String.format("Center of gravity [m]: [%.4f, %.4f, %.4f]", cog[0], cog[1], cog[2]));
        }
    }

    public List<FlightRecorderAttachment> getFileAttachments() {
        return Collections.<FlightRecorderAttachment>emptyList();
    }

    public void start() {

    }

    public void stop() {

    }

    public Set<FlightRecorderTriggerType> getApplicableReportTypes() {
        // The probe contributes only to reports triggered by controller-reported errors.
        return EnumSet.of(FlightRecorderTriggerType.CONTROLLER_REPORTED_ERROR);
    }

    /**
     * Reads four doubles in the order set by getRTDESetupMessage: payload first, then the three
     * COG values.
     */
    public void handleMessage(byte[] messageData) {
        ByteArrayDataInput dataInput = ByteStreams.newDataInput(messageData);
        payload = dataInput.readDouble();
        for(int i = 0; i < cog.length; i++) {
            cog[i] = dataInput.readDouble();
        }
        receivedCog = true;
    }

    /**
     * The field order here must match the read order in handleMessage and the size in
     * getMessageSize.
     */
    public String getRTDESetupMessage() {
        return "payload,payload_cog";
    }

    public int getMessageSize() {
        // 64 bits / 8 bits per byte = 8 bytes per double, times 4 doubles = 32 bytes.
        return Double.SIZE / Byte.SIZE * 4; // 1 payload + 3 cog
    }
}
