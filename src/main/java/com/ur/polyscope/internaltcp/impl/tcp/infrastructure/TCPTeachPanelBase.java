/*
 * Provides the shared base for TCP teach panels: text resources, LED icons, an active flag and a
 * fixed update sequence. Subclasses supply the abstract steps, and enter() always runs them as
 * calculate offset, then derive state, then refresh widgets. switchToMoveTab asks the position
 * requester for a robot pose and feeds the result back through saveReceivedPose and then enter().
 * Deactivating a panel calls reset(), so its inputs are cleared each time it is closed.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.move.legacy.MoveCallback;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.swing.CardPanel;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JPanel;

abstract public class TCPTeachPanelBase extends JPanel {
    private final CardPanel currentCardPanel;
    protected final TextResource textResource;
	/**
	 * Used only by switchToMoveTab to open the position request on currentCardPanel.
	 */
	private PositionRequester positionRequester;

	protected final Icon grayLed;
	protected final Icon redLed;
	protected final Icon yellowLed;
	protected final Icon greenLed;

	protected boolean active;

	protected TCPTeachPanelBase(CardPanel currentCardPanel, TextResource textResource, PositionRequester positionRequester) {
		this.currentCardPanel = currentCardPanel;
		this.textResource = textResource;
        this.positionRequester = positionRequester;

		grayLed = TcpImageResource.grayLed();
		redLed = TcpImageResource.redLed();
		yellowLed = TcpImageResource.yellowLed();
		greenLed = TcpImageResource.greenLed();

		active = false;
	}

	public boolean isActive() {
        return active;
    }

	/**
	 * Only deactivation triggers reset(); any work on activation is left to subclasses overriding
	 * this method.
	 */
	public void setActive(boolean active) {
		this.active = active;
		if (!isActive()) {
		    reset();
		}
	}

	abstract protected void reset();

	/**
	 * This method re-calculates the possible TCP offset and updates the state
	 * and the UI with this information. Call this method every time your input
	 * is changed. Do not call it from update state or update components!
	 */
	protected void enter() {
        calculateTCPOffset();
        updateState();
        updateComponents();
    }

	abstract protected void saveReceivedPose(Pose6d pose);

	abstract protected void calculateTCPOffset();

	abstract protected void updateState();

	abstract protected void updateComponents();

	abstract protected void setActionPerformed(ActionEvent evt);

	abstract protected void cancelActionPerformed(ActionEvent evt);

	protected void switchToMoveTab() {
        // On OK, the received TCP pose is adjusted by the offset helper, stored, and then run
        // through the full enter() sequence. On Cancel nothing changes, so an earlier recorded
        // pose stays.
        positionRequester.requestPosition(currentCardPanel, new MoveCallback() {
            @Override
            public void onOk(Pose6d tcpPose, JointPositionVector jointPositions, Pose6d previousPositionOffset) {
                Pose6d newPose = Pose6dTransformUtils.getPoseWithModifiedOffset(tcpPose, previousPositionOffset, new Pose6d());
                saveReceivedPose(newPose);
                enter();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
