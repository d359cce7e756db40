/*
 * Runs a Swing panel that teaches a TCP orientation from a chosen geometric feature and a robot
 * pose the user records. Picking a feature in the combo box, or receiving a pose from the
 * inherited move-tab flow, runs enter(). That computes the rotation offset, sets one of three
 * states and refreshes the widgets. The offset is the relative rotation from the recorded pose's
 * orientation to the feature's orientation, stored as an axis-angle rotation vector. Set passes
 * that vector to the callback, and both Set and Cancel deactivate the panel, which clears feature,
 * pose and offset through reset().
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.StringUtils;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.BaseSpatialFeature;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.geomfeature.PlaneSpatialFeature;
import com.ur.polyscope.geomfeature.PoseSpatialFeature;
import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.util.swing.HTML;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class TCPTeachOrientationPanel extends TCPTeachPanelBase {
	/**
	 * Component names given to the two exit buttons in bindComponents, so each button can be found
	 * by name.
	 */
	public static final String SET_BUTTON = "SetButton." + TCPTeachOrientationPanel.class.getSimpleName();
	public static final String CANCEL_BUTTON = "CancelButton." + TCPTeachOrientationPanel.class.getSimpleName();

	/**
	 * The pattern prints at least one integer digit and exactly two decimals, so 1.5 shows as 1.50
	 * and 3.14159 shows as 3.14.
	 */
	private static final NumberFormat ROTATION_FORMATTER = DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00");

	private final FeatureService featureService;

	private TCPTeachCallback tcpTeachCallback;

	/**
	 * The combo item remembered at the last Set and selected again on the next activation. Unlike
	 * feature, reset() never clears it, and it may be the placeholder string.
	 */
	private Object selectedFeature;
	/**
	 * Null while the placeholder entry is selected.
	 */
	private SpatialFeature feature;
	/**
	 * Null until a point has been recorded through the move tab.
	 */
	private Pose6d pointPose;
	/**
	 * Null whenever feature or pointPose is missing, as set by calculateTCPOffset.
	 */
	private Vector3d calculatedRotationOffset;

	private MainState mainState;

	public TCPTeachOrientationPanel(TCPTeachCallback tcpTeachCallback, TextResource textResource, PositionRequester positionRequester, FeatureService featureService) {
		super(tcpTeachCallback.getTeachCallbackCardPanel(), textResource, positionRequester);

		this.tcpTeachCallback = tcpTeachCallback;
		this.featureService = featureService;

		this.feature = null;
		this.pointPose = null;
		this.calculatedRotationOffset = null;

		// Matches the null feature above, so the first updateState keeps this state.
		this.mainState = MainState.FEATURE_NOT_SELECTED;

		// initComponents must run before bindComponents, because bindComponents sets text on and
		// adds listeners to the widgets it creates.
		initComponents();

		bindComponents();
	}

	private void bindComponents() {
		title.setText(textResource.TeachTCPOrientationTitle());
		title.setFont(title.getFont().deriveFont(Font.BOLD));

		description.setText(HTML.html(textResource.TeachTCPOrientationDescription()));

		// The placeholder string clears feature, and a feature item sets it. Any other item type
		// leaves feature as it was, and every selection then recomputes through enter().
		featureSelection.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (featureSelection.getSelectedItem() instanceof String) {
					feature = null;
				} else if (featureSelection.getSelectedItem() instanceof SpatialFeature) {
					feature = (SpatialFeature)featureSelection.getSelectedItem();
				}
				enter();
			}
		});

		set.setName(SET_BUTTON);
        set.setText(textResource.Set());
        set.setIcon(TcpImageResource.gtkOk());

        cancel.setName(CANCEL_BUTTON);
        cancel.setText(textResource.Cancel());
        cancel.setIcon(TcpImageResource.gtkCancel());
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);

		// Activation starts from cleared inputs. Restoring the item remembered from the last Set
		// lets the selection listener pick that feature up again.
		if (isActive()) {
			reset();
			updateState();
			updateComponents();

			if (this.selectedFeature != null) {
				featureSelection.setSelectedItem(selectedFeature);
			}
		}
    }

	@Override
	protected void reset() {
		feature = null;
		pointPose = null;
        calculatedRotationOffset = null;
	}

	@Override
	protected void saveReceivedPose(Pose6d pose) {
		pointPose = pose;
	}

	@Override
	protected void calculateTCPOffset() {
		// With either input missing there is nothing to compare, so the offset is cleared rather
		// than left stale.
		if (feature == null || pointPose == null) {
			calculatedRotationOffset = null;
			return;
		}

		Matrix3d pointRotation = new Matrix3d();
		// Only the rotational part of the pose transform is copied into the matrix; the
		// translation is ignored.
		Pose6dTransformUtils.getTransform3D(pointPose).get(pointRotation);

		Matrix3d featureRotation = new Matrix3d();

		// The feature's pose is rebuilt from its array form so that it can go through the same
		// transform helper as pointPose.
		Pose6d convertedFeaturePose = new Pose6d(feature.getSpatialPose().asArray());
		Pose6dTransformUtils.getTransform3D(convertedFeaturePose).get(featureRotation);

		// Example: with the point at identity orientation and the feature turned 90 degrees about
		// Z, the difference is that Z rotation. The vector is then (0, 0, 1.5708), shown as [0.00,
		// 0.00, 1.57].
		Matrix3d tcpOffsetAsRotationMatrix = getRotationDifference(pointRotation, featureRotation);
		calculatedRotationOffset = getRotationVector(tcpOffsetAsRotationMatrix);
	}

	/**
	 * Returns transpose(from) times to. For a rotation matrix the transpose is its inverse, so the
	 * result is the rotation that carries from onto to, expressed in from's frame.
	 */
	private Matrix3d getRotationDifference(Matrix3d from, Matrix3d to) {
		Matrix3d result = new Matrix3d(from);
		result.transpose();
		result.mul(to);
		return result;
	}

	/**
	 * Turns the matrix into a rotation vector: the unit axis scaled by the angle. An identity
	 * matrix gives angle 0, so the result is the zero vector.
	 */
	private Vector3d getRotationVector(Matrix3d offsetAsRotationMatrix) {
		AxisAngle4d axisAngle = new AxisAngle4d();
		axisAngle.set(offsetAsRotationMatrix);

		Vector3d result = new Vector3d(axisAngle.x, axisAngle.y, axisAngle.z);
		result.scale(axisAngle.angle);
		return result;
	}

	@Override
	protected void updateState() {
		// Checked in order: a missing feature outranks a missing point, so the status text names
		// the first input still to be given.
		if (feature == null) {
			mainState = MainState.FEATURE_NOT_SELECTED;
		} else if (pointPose == null) {
			mainState = MainState.POINT_NOT_SET;
		} else {
			mainState = MainState.OK;
		}
	}

	@Override
	protected void updateComponents() {
		// The model is rebuilt on every update so that features added since the last update
		// appear. The new model loses the selection, so the current feature is selected again.
		featureSelection.setModel(createFeatureSelectionModel());
		if (this.feature != null) {
			featureSelection.setSelectedItem(feature);
		}

		setIcon(mainState, mainStatus);
		setText(mainState, mainStatus);

		if (pointPose == null) {
			setPosition1.setText(textResource.SetPoint());
		} else {
			setPosition1.setText(textResource.ModifyPoint());
		}

		// OK needs both inputs present, which is also the only case in which calculateTCPOffset
		// yields a non-null offset for Set to hand over.
		set.setEnabled(mainState == MainState.OK);
	}

	private DefaultComboBoxModel createFeatureSelectionModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		// The placeholder is added first, so a fresh model starts with it selected, which the
		// listener maps to a null feature.
		model.addElement(new StringBuilder().append("<").append(textResource.Undefined()).append(">").toString());

		for (SpatialFeature each : featureService.getAllSpatialFeatures()) {
			// Only base, pose and plane features are offered; features of any other kind are left
			// out of the list.
			if (each instanceof BaseSpatialFeature ||
					each instanceof PoseSpatialFeature ||
					each instanceof PlaneSpatialFeature) {
				model.addElement(each);
			}
		}
		return model;
	}

	private void setIcon(MainState state, JLabel label) {
		switch (state) {
			case FEATURE_NOT_SELECTED:
			case POINT_NOT_SET:
				// Both incomplete states share the gray LED; only OK turns it green.
				label.setIcon(grayLed);
				break;
			case OK:
				label.setIcon(greenLed);
				break;
		}
	}

	private void setText(MainState state, JLabel label) {
		switch (state) {
			case FEATURE_NOT_SELECTED:
				label.setText(HTML.html(textResource.FeatureNotSelected()));
				break;
			case POINT_NOT_SET:
				label.setText(HTML.html(textResource.PointNotSet()));
				break;
			case OK:
				// Only the OK state reads calculatedRotationOffset, which is non-null there.
				label.setText(getCalculatedTCPOffsetText());
				break;
		}
	}

	/**
	 * Builds HTML such as the label, a colon, a line break, two non-breaking spaces and then
	 * [0.00, 0.00, 1.57].
	 */
	private String getCalculatedTCPOffsetText() {
		StringBuilder sb = new StringBuilder();
		sb.append(textResource.CalculatedOrientation());
		sb.append(": ");
		sb.append(HTML.br());
		sb.append("&nbsp;&nbsp;");
		sb.append("[");
		sb.append(StringUtils.joinStringsWith(", ",
                ROTATION_FORMATTER.format(calculatedRotationOffset.x),
                ROTATION_FORMATTER.format(calculatedRotationOffset.y),
                ROTATION_FORMATTER.format(calculatedRotationOffset.z)));
                sb.append("]");
        return HTML.html(sb.toString());
	}

	@Override
	protected void setActionPerformed(ActionEvent evt) {
		// The offset is handed over before setActive(false), because deactivating calls reset(),
		// which nulls calculatedRotationOffset.
		tcpTeachCallback.setOrientationOffset(calculatedRotationOffset);
		setActive(false);
		tcpTeachCallback.teachComplete();
		if (featureSelection != null) {
			// Read after deactivation: reset() does not touch the combo box, so this is still the
			// item the user chose. It is kept for the next activation.
			selectedFeature = featureSelection.getSelectedItem();
		}
	}

	@Override
	protected void cancelActionPerformed(ActionEvent evt) {
		// Cancel leaves selectedFeature as it was, so the next activation restores the item from
		// the last Set, not the item chosen before Cancel.
		setActive(false);
		tcpTeachCallback.teachComplete();
	}

	private void setPosition1ActionPerformed() {
		// The recorded pose comes back asynchronously through saveReceivedPose followed by
		// enter().
		switchToMoveTab();
	}

	/**
	 * The texts and the dummy items set here are placeholders. bindComponents replaces the texts,
	 * and the first updateComponents replaces the combo model.
	 */
	private void initComponents() {
		title = new JLabel();
		mainStatus = new JLabel();
		description = new JLabel();
		featureSelection = new JComboBox();
		// A fixed 20-pixel vertical gap below the combo box. filler2 and filler4 take up spare
		// height, and filler3 puts up to 20 pixels between Set and Cancel.
		Box.Filler filler1 = new Box.Filler(new Dimension(0, 20), new Dimension(0, 20), new Dimension(Short.MAX_VALUE, 20));
		setPosition1 = new JButton();
		Box.Filler filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE));
		JPanel exitPanel = new JPanel();
		set = new JButton();
		Box.Filler filler3 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(20, 0));
		cancel = new JButton();
		Box.Filler filler4 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE));

		setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 5));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		title.setText("<Teach TCP Orientation>");
		title.setAlignmentX(0.5F);
		title.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
		add(title);

		mainStatus.setText("<html>&lt;A feature needs to be selected&gt;</html>");
		mainStatus.setAlignmentX(0.5F);
		mainStatus.setBorder(BorderFactory.createEmptyBorder(5, 0, 20, 0));
		mainStatus.setPreferredSize(new Dimension(200, 50));
		add(mainStatus);

		description.setText("<html>&lt;Choose a feature. Then set a point with the TCP pointing in the direction opposite to the Z-axis of the selected feature.&gt;</html>");
		description.setAlignmentX(0.5F);
		description.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		add(description);

		featureSelection.setModel(new DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
		featureSelection.setMaximumSize(new Dimension(200, 25));
		featureSelection.setPreferredSize(new Dimension(200, 25));
		add(featureSelection);
		add(filler1);

		setPosition1.setText("<Set point>");
		setPosition1.setAlignmentX(0.5F);
		setPosition1.setMaximumSize(new Dimension(200, 50));
		setPosition1.setPreferredSize(new Dimension(200, 40));
		setPosition1.addActionListener(new ActionListener() {
		    @Override
			public void actionPerformed(ActionEvent evt) {
		        setPosition1ActionPerformed();
		    }
		});
		add(setPosition1);

		add(filler2);

		exitPanel.setLayout(new BoxLayout(exitPanel, BoxLayout.LINE_AXIS));
		exitPanel.setAlignmentX(0.5F);

		set.setText("<Set>");
		set.setMargin(new Insets(4, 4, 4, 4));
		set.addActionListener(new ActionListener() {
		    @Override
			public void actionPerformed(ActionEvent evt) {
		        setActionPerformed(evt);
		    }
		});

		cancel.setText("<Cancel>");
		cancel.setMargin(new Insets(4, 4, 4, 4));
		cancel.addActionListener(new ActionListener() {
		    @Override
			public void actionPerformed(ActionEvent evt) {
		        cancelActionPerformed(evt);
		    }
		});

		exitPanel.add(set);
		exitPanel.add(filler3);
		exitPanel.add(cancel);

		add(exitPanel);
		add(filler4);
	}

	/**
	 * Listed in the order the inputs are completed; updateState derives the state from feature and
	 * pointPose alone.
	 */
	private enum MainState {
		FEATURE_NOT_SELECTED,
		POINT_NOT_SET,
		OK;
	}

	private JButton cancel;

	private JLabel description;

	private JComboBox featureSelection;

	private JLabel mainStatus;

	private JButton set;

	private JButton setPosition1;
	private JLabel title;
}
