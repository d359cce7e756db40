package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.CardPanel;

import javax.vecmath.Vector3d;

/**
 * The callback to a requesting component for the automated TCP teach panel.
 */
public interface TCPTeachCallback {

    /**
     * Called when the automated teach TCP  workflow has completed.
     */
    void teachComplete();

    /**
     * Returns the card which asked to perform automated TCP teach workflow.
     *
     * @return the card that asked to perform automated TCP teach workflow, an instance of CardPanel object.
     */
    CardPanel getTeachCallbackCardPanel();

    /**
     * Orientation result of the teach workflow.
     */
    void setOrientationOffset(Vector3d orientationOffset);

    /**
     * Position result of the teach workflow.
     */
    void setPositionOffset(Vector3d positionOffset);
}
