/*
 * Declares how TCP axis, rotation and payload number fields get their format, validation, action
 * listener and name.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.number.NumberField;

import java.awt.event.ActionListener;

public interface TCPNumberFieldBinder {

    void bindAxis(NumberField component, ActionListener listener, double hardLimits, String name);

    void bindRotation(NumberField component, ActionListener listener, String name);

    void bindPayload(NumberField numberField, ActionListener actionListener, String name);
}
