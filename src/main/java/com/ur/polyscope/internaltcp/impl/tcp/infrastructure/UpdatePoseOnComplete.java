/*
 * Writes the six edited pose text fields back into the offset of the TCP selected in the combo box
 * once editing completes. Position text is parsed, falling back to the current offset, and passed
 * through the meters converter. Rotation text is either handed to the selected rotation
 * representation or parsed directly and reduced modulo 2π. The edited TCP is selected again by
 * name only when it is the exact object that TCPSettings reports as selected. The combo box is
 * then repainted and the configuration tab refreshed.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.PrimitiveUtils;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentation;
import com.ur.swing.CompletedListener;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.vecmath.Vector3d;

final class UpdatePoseOnComplete extends CompletedListener.Template {
    private final UnitsConverter coordinateConverter = Units.getMetersConverter();
    private final TCPConfigurationTab tcpConfigurationTab;
	private final InstallationComponentLookup installationLookupService;
	private final JComboBox rotationTypeComboBox;
	private final JComboBox tcpComboBox;
	/**
	 * Expected in this order: x, y and z position at indexes 0 to 2, then the three rotation
	 * fields at 3 to 5.
	 */
	private final JTextField[] poseTextFields;

    public UpdatePoseOnComplete(TCPConfigurationTab tcpConfigurationTab,
    							InstallationComponentLookup installationLookupService,
    							JComboBox tcpComboBox,
    							JComboBox rotationTypeComboBox,
    							JTextField ... poseTextFields) {
		this.tcpConfigurationTab = tcpConfigurationTab;
        this.installationLookupService = installationLookupService;
        this.tcpComboBox = tcpComboBox;
        this.rotationTypeComboBox = rotationTypeComboBox;
        this.poseTextFields = poseTextFields;
	}

    @Override
	public void requestApply() {
	    // The selected item must be a TCP, or the cast fails.
	    TCP selectedTCP = (TCP) tcpComboBox.getSelectedItem();

        Pose6d selectedPose = selectedTCP.getOffset();

        // Unparsable position text falls back to the current offset value, shown in display units
        // before the conversion to meters.
        Vector3d position3d = new Vector3d(
                translateCoordinate(poseTextFields[0].getText(), selectedPose.getX()),
                translateCoordinate(poseTextFields[1].getText(), selectedPose.getY()),
                translateCoordinate(poseTextFields[2].getText(), selectedPose.getZ()));

        Vector3d rotation3d;
        // In this branch the fields are read with Double.parseDouble, so unparsable text throws
        // NumberFormatException instead of falling back to the current offset.
        if (rotationTypeComboBox != null) {
	        RotationRepresentation rotationRepresentation = (RotationRepresentation)rotationTypeComboBox.getSelectedItem();
	        Vector3d rotationValues = new Vector3d(
                    Double.parseDouble(poseTextFields[3].getText()),
	        		Double.parseDouble(poseTextFields[4].getText()),
                    Double.parseDouble(poseTextFields[5].getText()));
	        // The parsed values are stored in the representation before being converted into a
	        // rotation vector.
	        rotationRepresentation.setValues(rotationValues);
            rotation3d = rotationRepresentation.getRotationVector(rotationValues);
        } else {
            // Java's % keeps the sign of the left operand, so 7.0 becomes about 0.7168 and -7.0
            // becomes about -0.7168.
            rotation3d = new Vector3d(
                    translateRotation(poseTextFields[3].getText(), selectedPose.getRX()) % (Math.PI * 2.0),
                    translateRotation(poseTextFields[4].getText(), selectedPose.getRY()) % (Math.PI * 2.0),
                    translateRotation(poseTextFields[5].getText(), selectedPose.getRZ()) % (Math.PI * 2.0));
        }

	    selectedTCP.setOffset(new Pose6d(position3d, rotation3d));

        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        // Compares by identity, not by name, and only then selects the edited TCP again by name.
        if (selectedTCP == tcpSettings.getSelectedTCP_Old()) {
            tcpSettings.selectTCP(selectedTCP.getName());
        }

        tcpComboBox.repaint();
		tcpConfigurationTab.updateComponents();
	}

	private double translateCoordinate(final String toParse, final double defaultValue) {
		// The fallback goes through convertFrom so that it enters the same convertTo step as the
		// parsed text.
		return coordinateConverter.convertTo(PrimitiveUtils.parseDouble(toParse, coordinateConverter.convertFrom(defaultValue)));
	}

	private double translateRotation(String toParse, double defaultValue) {
		// Rotation text is used as-is, with no unit conversion, unlike positions.
		return PrimitiveUtils.parseDouble(toParse, defaultValue);
	}
}
