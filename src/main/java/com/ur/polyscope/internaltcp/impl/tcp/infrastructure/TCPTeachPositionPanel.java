/*
 * A Swing panel that teaches a tool's TCP position offset. The user presses one of four point
 * buttons, moves the robot, and the pose that comes back is stored for that point. From three or
 * four stored flange poses, TCPOffsetCalculator solves in the least-squares sense for the tool
 * offset and the common approached point. It then rates each point by how far its recorded flange
 * position lies from the position the solution predicts. The calls must run in order:
 * calculateTCPOffset, then updateState, then updateComponents. updateState turns the distances
 * into LED states per point and for the whole panel, and updateComponents shows them. Only a
 * warning or OK result enables Set, which passes the offset to the callback.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.util.swing.HTML;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * Panel for teaching the TCP position offset by approaching the same point from up to four
 * different directions and solving for the offset with a least squares method.
 */
public class TCPTeachPositionPanel extends TCPTeachPanelBase
{
	/**
	 * Lower limit for the smallest singular value of A^T * A; below it the normal equations are
	 * treated as unsolvable and no offset is stored.
	 */
	private static final double MINIMUM_SINGULAR_VALUE = 0.000001;
	/**
	 * Distance above which a point's recorded flange position counts as an error. It is checked
	 * before the warning limit, so 0.06 gives an error and 0.03 gives a warning.
	 */
	private static final double PRECISION_ERROR_THRESHOLD = 0.05;
	private static final double PRECISION_WARNING_THRESHOLD = 0.01;

	private static final UnitsConverter COORDINATE_CONVERTER = Units.getMetersConverter();
	/**
	 * Component names given to the Set and Cancel buttons in bindComponents.
	 */
	public static final String SET_BUTTON = "SetButton." + TCPTeachPositionPanel.class.getSimpleName();
	public static final String CANCEL_BUTTON = "CancelButton." + TCPTeachPositionPanel.class.getSimpleName();

	private enum MainState {
		MORE_POINTS_NEEDED, INSUFFICIENT_INFORMATION, PRECISION_ERROR, PRECISION_WARNING, OK;

		/**
		 * Called only after the caller has ruled out too few points. Precedence is insufficient
		 * data, then any point error, then any point warning, then OK.
		 */
		public static MainState getMainState(TCPOffsetCalculator tcpOffsetCalculator, boolean isError, boolean isWarning) {
			if (!tcpOffsetCalculator.isDataSufficient()) {
				return INSUFFICIENT_INFORMATION;
			} else if (isError) {
				return PRECISION_ERROR;
			} else if (isWarning) {
				return PRECISION_WARNING;
			} else {
				return OK;
			}
		}
	};

	/**
	 * Per-point version of MainState, plus NOT_SET for points without a pose; it drives each
	 * button's icon and text.
	 */
	private enum PointState {
		NOT_SET, MORE_POINTS_NEEDED, INSUFFICIENT_INFORMATION, PRECISION_ERROR, PRECISION_WARNING, OK
	};

	private enum Point {
		FIRST(1), SECOND(2), THIRD(3), FOURTH(4);

		private int id;
		private Point(int id) {
			this.id = id;
		}

		/**
		 * Linear search over the four constants; returns null for an id outside 1..4. This is how
		 * FIRST.previous() yields null.
		 */
		private static Point byId(int id) {
			for (Point each : Point.values()) {
				if (each.id == id) {
					return each;
				}
			}
			return null;
		}

		public int getId() {
			return id;
		}

		/**
		 * Used to enable a point's button only once the point before it is set. FIRST has no
		 * previous point, so it is always enabled.
		 */
		public Point previous() {
			return byId(id - 1);
		}
	};

	/**
	 * Solves once, in the constructor, for the given poses. Results stay null when the system is
	 * degenerate, and isDataSufficient reports that.
	 */
	private class TCPOffsetCalculator {
		private final List<Pose6d> poses;
		private Vector3d calculatedTCPOffset;
		private Vector3d calculatedApproachPoint;

		public TCPOffsetCalculator(List<Pose6d> poses) {
			this.poses = poses;
			calculateTCPOffsetUsingLeastSquares();
		}

		public boolean isDataSufficient() {
			if (calculatedTCPOffset != null) {
				return true;
			}
			return false;
		}

		/**
		 * Sums distances over all four Point values, read from the outer pointPose map rather than
		 * this calculator's pose list. So the pose left out of a leave-one-out fit is scored too.
		 * This needs all four points set, which holds in the four-pose branch of
		 * calculateTCPOffset. A failed solve returns Double.MAX_VALUE, so it never beats a
		 * successful one.
		 */
		public double getAverageDistance() {
			if (isDataSufficient()) {
				double result = 0;
				for (Point each : Point.values()) {
					result += getDistanceFromCalculatedPoint(each);
				}
				return result / Point.values().length;
			}
			return Double.MAX_VALUE;
		}

		/**
		 * Inverts the constraint: the predicted flange position is P - R * TCP, using the point's
		 * own rotation R. The result is its straight-line distance from the flange position
		 * actually recorded; it is zero when the pose fits the solution exactly.
		 */
		public double getDistanceFromCalculatedPoint(Point point) {
			Matrix3d pointRotationMatrix = new Matrix3d();
			Pose6dTransformUtils.getTransform3D(pointPose.get(point)).get(pointRotationMatrix);

			Point3d calculatedPoint = new Point3d(calculatedApproachPoint);
			Vector3d tcpOffset = new Vector3d(calculatedTCPOffset);
			pointRotationMatrix.transform(tcpOffset);
			calculatedPoint.sub(tcpOffset);

			Point3d originalPoint = new Point3d(pointPose.get(point).getPos());
			return calculatedPoint.distance(originalPoint);
		}

		/*
		 * Each pose i gives the constraint Ri * TCP + Ti = P, where Ri and Ti are the rotation and
		 * translation of the flange in base coordinates, TCP is the tool offset in flange coordinates
		 * and P is the common approach point in base coordinates.
		 *
		 * Stacked for all poses as [Ri -I] * (TCP; P) = -Ti, i.e. A * X = B, the system is solved in
		 * the least squares sense through the normal equations: X = inv(A^T * A) * A^T * B.
		 * No solution is stored when A^T * A is close to singular.
		 */
		private void calculateTCPOffsetUsingLeastSquares() {
			// Three rows per pose and six unknowns: three TCP components followed by three
			// approach-point components. Three poses give a 9x6 A and a 9-entry B.
			RealMatrix A = MatrixUtils.createRealMatrix(poses.size() * 3, 6);
			RealVector B = MatrixUtils.createRealVector(new double[poses.size() * 3]);

			RealMatrix negativeIdentityMatrix = MatrixUtils.createRealDiagonalMatrix(new double[] { -1, -1, -1 });
			int poseCounter = 0;
			for (Pose6d each : poses) {
				double[][] eachRotationMatrix = getRotationMatrix(each);

				// Step 1 - Fill the A Matrix
				A.setSubMatrix(eachRotationMatrix, poseCounter * 3, 0);
				// Each 3-row block is [R_i | -I]. If every pose had the same rotation, all blocks
				// would be identical, A would have rank 3, and the check below would reject it.
				A.setSubMatrix(negativeIdentityMatrix.getData(), poseCounter * 3, 3);

				// T_i represents flange coordinates in base coordinates
				// Step 2 - Fill the B Vector
				Vector3d translation = getTranslation(each);
				// B holds -T_i, moving the translation to the right-hand side of R_i * TCP - P =
				// -T_i.
				B.setEntry(poseCounter * 3, -translation.x);
				B.setEntry(poseCounter * 3 + 1, -translation.y);
				B.setEntry(poseCounter * 3 + 2, -translation.z);

				poseCounter++;
			}

			// Step 3 - Calculate normal equations
			RealMatrix normalA = A.transpose().multiply(A);

			// Step 3.5 - Calculate decomposition of normal equations for use in calculation of inverse
			SingularValueDecomposition svd = new SingularValueDecomposition(normalA);
			// The singular values come sorted from largest to smallest, so the last entry is the
			// smallest one tested against MINIMUM_SINGULAR_VALUE.
			double[] singularValues = svd.getSingularValues();

			if (singularValues[singularValues.length - 1] >= MINIMUM_SINGULAR_VALUE) {
				RealMatrix normalAInv = svd.getSolver().getInverse();

				// Step 4 - Solve for X
				RealVector tcpOffsetAndApproachedPoint = normalAInv.multiply(A.transpose()).operate(B);

				// Entries 0-2 of X are the TCP offset in flange coordinates, and entries 3-5 are
				// the approached point in base coordinates.
				calculatedTCPOffset = new Vector3d(tcpOffsetAndApproachedPoint.getEntry(0), tcpOffsetAndApproachedPoint.getEntry(1),
						tcpOffsetAndApproachedPoint.getEntry(2));
				calculatedApproachPoint = new Vector3d(tcpOffsetAndApproachedPoint.getEntry(3), tcpOffsetAndApproachedPoint.getEntry(4),
						tcpOffsetAndApproachedPoint.getEntry(5));
			}
		}
	}

	/**
	 * Stored pose per point. A point without an entry counts as not set; reset clears all entries.
	 */
	private final Map<Point, Pose6d> pointPose;
	private final Map<Point, JButton> pointButton;
	private final Map<Point, PointState> pointState;
	/**
	 * Point whose button was pressed last and whose pose is still awaited; null when no pose is
	 * expected.
	 */
	private Point pointBeingSet;

	/**
	 * Null until calculateTCPOffset first sees three or more poses, and cleared again by reset.
	 */
	private TCPOffsetCalculator tcpOffsetCalculator;
	private MainState mainState;

	private TCPTeachCallback tcpTeachCallback;


	/**
	 * Creates new form TCPTeachPositionPanel
	 */
	public TCPTeachPositionPanel(TCPTeachCallback tcpTeachCallback, TextResource textResource, PositionRequester positionRequester) {
		// Runs initComponents before bindComponents because binding writes text to, and maps, the
		// buttons that initComponents creates. pointState stays empty until updateState runs.
		super(tcpTeachCallback.getTeachCallbackCardPanel(), textResource, positionRequester);

		this.tcpTeachCallback = tcpTeachCallback;

		pointPose = new EnumMap<>(Point.class);
		pointButton = new EnumMap<>(Point.class);
		pointBeingSet = null;

		tcpOffsetCalculator = null;
		mainState = MainState.MORE_POINTS_NEEDED;
		pointState = new EnumMap<>(Point.class);

		initComponents();
		bindComponents();
	}

	private void bindComponents() {
		title.setText(textResource.TeachTCPPositionTitle());
		title.setFont(title.getFont().deriveFont(Font.BOLD));

		description.setText(HTML.html(textResource.TeachTCPPositionDescription()));

		pointButton.put(Point.FIRST, setPosition1);
		pointButton.put(Point.SECOND, setPosition2);
		pointButton.put(Point.THIRD, setPosition3);
		pointButton.put(Point.FOURTH, setPosition4);

		setTCP.setName(SET_BUTTON);
		setTCP.setText(textResource.Set());
		setTCP.setIcon(TcpImageResource.gtkOk());
		cancel.setName(CANCEL_BUTTON);
		cancel.setText(textResource.Cancel());
		cancel.setIcon(TcpImageResource.gtkCancel());
	}

	@Override
	protected void reset() {
		// With no poses left, updateState marks every point NOT_SET and the panel
		// MORE_POINTS_NEEDED without touching the null calculator.
		pointPose.clear();
		tcpOffsetCalculator = null;

		updateState();
		updateComponents();
	}

	@Override
	protected void saveReceivedPose(Pose6d pose) {
		// A pose is kept only if a point button asked for it. Clearing pointBeingSet afterwards
		// stops a later pose from overwriting the same point. Pressing a set point's button again
		// replaces its pose.
		if (pointBeingSet != null) {
			pointPose.put(pointBeingSet, pose);

			pointBeingSet = null;
		}
	}

	@Override
	protected void calculateTCPOffset() {
		// With fewer than three poses the calculator is left as it was. updateState does not read
		// it in that case.
		List<Pose6d> poses = getSpecifiedPoses();

		// Three poses give exactly one fit. With four, each pose in turn is left out and the fit
		// with the smallest average distance over all four points wins. If every fit fails, index
		// 0 is kept and its failure appears as insufficient information.
		if (poses.size() == 3) {
			tcpOffsetCalculator = new TCPOffsetCalculator(poses);
		} else if (poses.size() == 4) {
			List<TCPOffsetCalculator> calculators = new ArrayList<>();

			double bestSeenAverageDistance = Double.MAX_VALUE;
			int bestCalculator = 0;
			for (int i = 0; i < 4; i++) {
				List<Pose6d> modifiedPoses = new ArrayList<>(poses);
				// remove(Object) drops the first equal pose. For duplicate poses this may be a
				// different index holding the same value, which yields the same three-pose list.
				modifiedPoses.remove(poses.get(i));

				TCPOffsetCalculator calculator = new TCPOffsetCalculator(modifiedPoses);
				calculators.add(calculator);

				double averageDistance = calculator.getAverageDistance();
				if (averageDistance < bestSeenAverageDistance) {
					bestSeenAverageDistance = averageDistance;
					bestCalculator = i;
				}
			}

			tcpOffsetCalculator = calculators.get(bestCalculator);
		}
	}

	/*
	 * COLLECTS THE POSES OF ALL POINTS THAT HAVE BEEN SET
	 */
	private List<Pose6d> getSpecifiedPoses() {
		// Poses come out in FIRST..FOURTH order, skipping points not yet set.
		List<Pose6d> poses = new ArrayList<>();
		for (Point each: Point.values()) {
			Pose6d eachPose = pointPose.get(each);
			if (eachPose != null) {
				poses.add(eachPose);
			}
		}

		return poses;
	}

	private Vector3d getTranslation(Pose6d each) {
		Vector3d result = new Vector3d();
		// Reads only the translation part of the pose's transform.
		Pose6dTransformUtils.getTransform3D(each).get(result);

		return result;
	}

	private double[][] getRotationMatrix(Pose6d pose) {
		Matrix3d rotationMatrix = new Matrix3d();
		Pose6dTransformUtils.getTransform3D(pose).get(rotationMatrix);

		// Copies the Matrix3d into row-major form, the layout setSubMatrix expects.
		double[][] matrixData = new double[][] {
			{ rotationMatrix.m00, rotationMatrix.m01, rotationMatrix.m02 },
			{ rotationMatrix.m10, rotationMatrix.m11, rotationMatrix.m12 },
			{ rotationMatrix.m20, rotationMatrix.m21, rotationMatrix.m22 }
		};

		return matrixData;
	}

	/*
	 * FUNCTIONS FOR CALCULATING STATES OF POINTS WITHIN THE PANEL AND OVERALL PANEL
	 */
	@Override
	protected void updateState() {
		// Zero, one or two set points all mean more points are needed. From three on, the
		// calculator must already reflect the current poses, so calculateTCPOffset has to run
		// before this.
		boolean morePointsNeeded = (getSpecifiedPoses().size() <= 2);
		boolean isError = false;
		boolean isWarning = false;

		// Calculate the state of the points one by one.
		for (Point each: Point.values()) {
			if (!isPointSet(each)) {
				pointState.put(each, PointState.NOT_SET);
			} else if (morePointsNeeded) {
				pointState.put(each, PointState.MORE_POINTS_NEEDED);
			} else if (!tcpOffsetCalculator.isDataSufficient()) {
				pointState.put(each, PointState.INSUFFICIENT_INFORMATION);
			} else if (hasPrecisionError(each)) {
				isError = true;
				pointState.put(each, PointState.PRECISION_ERROR);
			} else if (hasPrecisionWarning(each)) {
				isWarning = true;
				pointState.put(each, PointState.PRECISION_WARNING);
			} else {
				pointState.put(each, PointState.OK);
			}
		}

		// Calculate mainState at the end
		mainState = getMainState(morePointsNeeded, isError, isWarning);
	}

	private MainState getMainState(boolean morePointsNeeded, boolean isError, boolean isWarning) {
		if (morePointsNeeded) {
			return MainState.MORE_POINTS_NEEDED;
		} else {
			return MainState.getMainState(tcpOffsetCalculator, isError, isWarning);
		}
	}

	private boolean hasPrecisionWarning(Point point) {
		if (tcpOffsetCalculator.getDistanceFromCalculatedPoint(point) > PRECISION_WARNING_THRESHOLD) {
			return true;
		}
		return false;
	}

	private boolean hasPrecisionError(Point point) {
		if (tcpOffsetCalculator.getDistanceFromCalculatedPoint(point) > PRECISION_ERROR_THRESHOLD) {
			return true;
		}
		return false;
	}

	/*
	 * FUNCTIONS FOR SETTING TEXT AND LED ICONS ON THE SCREEN IN LINE WITH THEIR STATES
	 */
	@Override
	protected void updateComponents() {
		// Update main status icon and text
		setIcon(mainState, mainStatus);
		setText(mainState, mainStatus);

		// Update points buttons
		for (Point each : Point.values()) {
			JButton eachButton = pointButton.get(each);

			setIcon(each, eachButton);
			setText(each, eachButton);

			Point previous = each.previous();
			// Points must be set in order: a button is enabled only when the point before it has a
			// pose.
			eachButton.setEnabled(previous == null || (pointState.get(previous) != PointState.NOT_SET));
		}

		// Enable set button if there is PRECISION_WARNING or OK
		setTCP.setEnabled(EqualsUtil.equalsOneOf(mainState, MainState.PRECISION_WARNING, MainState.OK));
	}

	private void setIcon(MainState state, JLabel label) {
		switch (state) {
			case MORE_POINTS_NEEDED:
				label.setIcon(grayLed);
				break;
			case INSUFFICIENT_INFORMATION:
				// Panel-level INSUFFICIENT_INFORMATION shows red, while the point-level version
				// below shows gray. The reason lies in the panel status, not in any single point.
				label.setIcon(redLed);
				break;
			case PRECISION_ERROR:
				label.setIcon(redLed);
				break;
			case PRECISION_WARNING:
				label.setIcon(yellowLed);
				break;
			case OK:
				label.setIcon(greenLed);
				break;
		}
	}

	private void setText(MainState state, JLabel label) {
		switch (state) {
			case MORE_POINTS_NEEDED:
				label.setText(HTML.html(textResource.MorePointsNeeded()));
				break;
			case INSUFFICIENT_INFORMATION:
				label.setText(HTML.html(textResource.PointsNotSufficientlyDiverse()));
				break;
			case PRECISION_ERROR:
			case PRECISION_WARNING:
			case OK:
				// All three states have a solved offset, so the text shows it even when precision
				// is an error.
				label.setText(getCalculatedTCPOffsetText());
				break;
		}
	}

	private void setIcon(Point point, JButton button) {
		switch (pointState.get(point)) {
			case NOT_SET:
				button.setIcon(null);
				break;
			case MORE_POINTS_NEEDED:
				button.setIcon(grayLed);
				break;
			case INSUFFICIENT_INFORMATION:
				button.setIcon(grayLed);
				break;
			case PRECISION_ERROR:
				button.setIcon(redLed);
				break;
			case PRECISION_WARNING:
				button.setIcon(yellowLed);
				break;
			case OK:
				button.setIcon(greenLed);
				break;
		}
	}

	private void setText(Point point, JButton button) {
		if (pointState.get(point) == PointState.NOT_SET) {
			button.setText(textResource.SetPointNumber(point.getId()));
		} else {
			button.setText(textResource.ModifyPointNumber(point.getId()));
		}
	}

	/**
	 * Builds "label:", a line break, two non-breaking spaces and "[x, y, z]". Each component is
	 * passed through the meters converter before the whole string is wrapped as HTML.
	 */
	private String getCalculatedTCPOffsetText() {
		StringBuilder sb = new StringBuilder();
		sb.append(textResource.CalculatedPosition());
		sb.append(": ");
		sb.append(HTML.br());
		sb.append("&nbsp;&nbsp;");
		sb.append("[");
		sb.append(StringUtils.joinStringsWith(", ",
			COORDINATE_CONVERTER.convertFrom(tcpOffsetCalculator.calculatedTCPOffset.x),
			COORDINATE_CONVERTER.convertFrom(tcpOffsetCalculator.calculatedTCPOffset.y),
			COORDINATE_CONVERTER.convertFrom(tcpOffsetCalculator.calculatedTCPOffset.z)));
		sb.append("]");


		return HTML.html(sb.toString());
	}

	/*
	 * HELPER FUNCTIONS TO QUICKLY RETRIEVE REQUIRED INFORMATION
	 */
	private boolean isPointSet(Point position) {
		return pointPose.get(position) != null;
	}

	/*
	 * ACTIONS FOR BUTTONS IN THE PANEL
	 */
	@Override
	protected void setActionPerformed(ActionEvent evt) {
		// Reached only through the Set button, which updateComponents enables only when an offset
		// has been calculated.
		tcpTeachCallback.setPositionOffset(tcpOffsetCalculator.calculatedTCPOffset);

		// Both exits deactivate the panel before telling the callback that teaching is finished.
		setActive(false);
		tcpTeachCallback.teachComplete();
	}

	@Override
	protected void cancelActionPerformed(ActionEvent evt) {
		setActive(false);
		tcpTeachCallback.teachComplete();
	}

	private void setPosition1ActionPerformed() {
		// Only records which point is awaited; the pose arrives later through saveReceivedPose
		// after the move tab returns one.
		pointBeingSet = Point.FIRST;

		switchToMoveTab();
	}

	private void setPosition2ActionPerformed() {
		pointBeingSet = Point.SECOND;

		switchToMoveTab();
	}

	private void setPosition3ActionPerformed() {
		pointBeingSet = Point.THIRD;

		switchToMoveTab();
	}

	private void setPosition4ActionPerformed() {
		pointBeingSet = Point.FOURTH;

		switchToMoveTab();
	}

	private JLabel title;
	private JLabel mainStatus;
	private JLabel description;
	private JButton setPosition1;
	private JButton setPosition2;
	private JButton setPosition3;
	private JButton setPosition4;
	private JButton setTCP;
	private JButton cancel;

	private void initComponents() {
		// Placeholder texts; bindComponents and updateComponents replace them with resource texts.
		title = new JLabel("<Teach TCP Position>");
		mainStatus = new JLabel("<html>&lt;More points needed&gt;</html>");
		description = new JLabel("<html>&lt;Move the TCP to the same position from different directions.&gt;</html>");

		final JPanel positionPanel = new JPanel();

		setPosition1 = new JButton(textResource.setPositionPoint(1));
		// Fixed 20-pixel vertical gaps between point buttons that may stretch horizontally only.
		Box.Filler buttonGap1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 20), new java.awt.Dimension(0, 20), new java.awt.Dimension(Short.MAX_VALUE, 20));
		setPosition2 = new JButton(textResource.setPositionPoint(2));
		Box.Filler buttonGap2 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 20), new java.awt.Dimension(0, 20), new java.awt.Dimension(Short.MAX_VALUE, 20));
		setPosition3 = new JButton(textResource.setPositionPoint(3));
		Box.Filler buttonGap3 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 20), new java.awt.Dimension(0, 20), new java.awt.Dimension(Short.MAX_VALUE, 20));
		setPosition4 = new JButton(textResource.setPositionPoint(4));

		// Vertical glue above and below the exit row takes up the spare height, keeping the Set
		// and Cancel buttons together.
		Box.Filler aboveExitPanelGap = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, Short.MAX_VALUE));

		final JPanel exitPanel = new JPanel();

		setTCP = new JButton("<Set>");
		Box.Filler exitPanelFiller = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(20, 0));
		cancel = new JButton("<Cancel>");

		Box.Filler belowExitPanelGap = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, Short.MAX_VALUE));


		setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 5));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		title.setAlignmentX(0.5F);
		title.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
		add(title);

		mainStatus.setAlignmentX(0.5F);
		mainStatus.setBorder(BorderFactory.createEmptyBorder(5, 0, 20, 0));
		mainStatus.setPreferredSize(new Dimension(200, 50));
		add(mainStatus);

		description.setAlignmentX(0.5F);
		description.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		add(description);

		positionPanel.setLayout(new BoxLayout(positionPanel, BoxLayout.PAGE_AXIS));

		setPosition1.setAlignmentX(0.5F);
		// Every point button is capped at 200x50 with a preferred height of 40, so the stacked
		// buttons line up in a centered column.
		setPosition1.setMaximumSize(new java.awt.Dimension(200, 50));
		setPosition1.setPreferredSize(new java.awt.Dimension(200, 40));
		setPosition1.addActionListener(evt -> setPosition1ActionPerformed());
		positionPanel.add(setPosition1);
		positionPanel.add(buttonGap1);

		setPosition2.setAlignmentX(0.5F);
		setPosition2.setMaximumSize(new java.awt.Dimension(200, 50));
		setPosition2.setPreferredSize(new java.awt.Dimension(200, 40));
		setPosition2.addActionListener(evt -> setPosition2ActionPerformed());
		positionPanel.add(setPosition2);
		positionPanel.add(buttonGap2);

		setPosition3.setAlignmentX(0.5F);
		setPosition3.setMaximumSize(new java.awt.Dimension(200, 50));
		setPosition3.setPreferredSize(new java.awt.Dimension(200, 40));
		setPosition3.addActionListener(evt -> setPosition3ActionPerformed());
		positionPanel.add(setPosition3);
		positionPanel.add(buttonGap3);

		setPosition4.setAlignmentX(0.5F);
		setPosition4.setMaximumSize(new java.awt.Dimension(200, 50));
		setPosition4.setPreferredSize(new java.awt.Dimension(200, 40));
		setPosition4.addActionListener(evt -> setPosition4ActionPerformed());
		positionPanel.add(setPosition4);
		add(positionPanel);

		add(aboveExitPanelGap);

		// Horizontal box for Set and Cancel, with a filler of up to 20 pixels between them.
		exitPanel.setLayout(new BoxLayout(exitPanel, BoxLayout.LINE_AXIS));
		exitPanel.setAlignmentX(0.5F);

		setTCP.setMargin(new java.awt.Insets(4, 4, 4, 4));
		setTCP.addActionListener(this::setActionPerformed);
		cancel.setMargin(new java.awt.Insets(4, 4, 4, 4));
		cancel.addActionListener(this::cancelActionPerformed);

		exitPanel.add(setTCP);
		exitPanel.add(exitPanelFiller);
		exitPanel.add(cancel);
		add(exitPanel);

		add(belowExitPanelGap);
	}
}
