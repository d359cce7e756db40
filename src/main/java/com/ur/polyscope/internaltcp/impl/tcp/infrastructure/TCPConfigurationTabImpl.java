/*
 * Builds and runs the tool center point settings tab: a form card with the TCP selector, position
 * and rotation number fields and a rotation unit selector, beside a card-layout panel that
 * switches between the TCP illustration and two teach wizards. The constructor stores its
 * collaborators, picks the first rotation representation, builds the widgets and then binds them.
 * enter and exit pair up to hold a strong installation-load subscription and to activate the
 * illustration only while no teaching is running. The teach flow exits the illustration and
 * teachComplete re-enters it. The shared rotationRepresentation field holds the current rotation,
 * so that switching units converts the rotation already shown.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.DecimalFormatFactory;
import com.ur.lang.naming.NamingService;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.initializerobot.poweron.PoweredOnRobotRequirement;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentation;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentationFactory;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.CompletedListener;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.SwingUtil;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.number.NumberField;
import com.ur.swing.number.NumberFieldBorderable;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.vecmath.Vector3d;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_6_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_7_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_9_COLUMNS;
import static com.ur.util.swing.HTML.html;

/**
 * Allows setting and changing of tool offset.
 * This class is the implementation of TCPConfigurationTab.
 */
public class TCPConfigurationTabImpl extends TCPConfigurationTab {

    /**
     * Gates both teach buttons: a wizard starts only when checkAndNotify returns true, and that
     * check runs again on every click.
     */
    private final PoweredOnRobotRequirement poweredOnRobotRequirement;
    /**
     * Issues the strong listener subscription that enter creates and exit disposes.
     */
    private final EventManager eventManager;

    /**
     * Lists every rotation representation; changing its selection converts the shown rotation into
     * the chosen units.
     */
    private JComboBox rotationTypeComboBox;
    private List<RotationRepresentation> rotationRepresentationList;

    private final TCPIllustrationPanel tcpIllustrationPanel;
    private PositionRequester positionRequester;
    private final FeatureService featureService;
    /**
     * Currently selected representation, starting as the first list entry; it stores the last
     * values set, and its rotation matrix is the source when the user switches to another
     * representation.
     */
    private RotationRepresentation rotationRepresentation;
    /**
     * Re-runs exit and enter on installation load, but is subscribed only between enter and exit.
     */
    private InstallationStateListener refreshOnInstallationLoad = new RefreshOnInstallationLoaded();
    /**
     * Starts as Subscription.NULL so enter can call dispose without a null check.
     */
    private Subscription refreshOnInstallationLoadSub = Subscription.NULL;

    /**
     * Two decimals with half-even rounding for degree types: 0.125 becomes "0.12" and 90 becomes
     * "90.00", and at least one integer digit is always printed.
     */
    private static final DecimalFormat degFormat = DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00");
    /**
     * Four decimals for the other rotation types, for example "1.5708".
     */
    private static final DecimalFormat rotationFormat = DecimalFormatFactory.createHalfEvenDecimalFormat("##0.0000");

    /**
     * Fields are assigned before initComponents because building reads rotationRepresentationList,
     * positionRequester, featureService and tcpIllustrationPanel. bindComponents runs afterwards
     * because it attaches to tcpComboBox, which initComponents creates. createAll must return a
     * non-empty list, or get(0) throws.
     */
    @Inject
    public TCPConfigurationTabImpl(InstallationComponentLookup installationLookupService,
                               ViewContext viewContext,
                               PoweredOnRobotRequirement poweredOnRobotRequirement,
                               TCPNumberFieldBinder numberFieldBinder,
                               NamingService namingService,
                               TCPComboBoxContentHolder tcpComboBoxContent,
                               TCPIllustrationPanel tcpIllustrationPanel,
                               PositionRequester positionRequester,
                               FeatureService featureService,
                               EventManager eventManager) {
        super(installationLookupService, viewContext, tcpComboBoxContent, numberFieldBinder, namingService);

        this.poweredOnRobotRequirement = poweredOnRobotRequirement;
        this.rotationRepresentationList = RotationRepresentationFactory.createAll();
        this.tcpIllustrationPanel = tcpIllustrationPanel;
        this.positionRequester = positionRequester;
        this.featureService = featureService;
        this.eventManager = eventManager;

        rotationRepresentation = rotationRepresentationList.get(0);

        // Stays registered for the tab's whole life, unlike the subscription made in enter, so
        // updateComponents runs on installation load even while the tab is not entered.
        EventNotificationService.register(this, InstallationStateListener.class, new UpdateOnInstallationLoaded());

        initComponents();
        bindComponents();

        initHelpIds();
    }

    @Override
    public void enter(Object params) {
        super.enter(params);
        // Disposes any earlier subscription first, so calling enter twice never leaves two
        // listeners registered.
        refreshOnInstallationLoadSub.dispose();
        refreshOnInstallationLoadSub = eventManager.addStrongListener(InstallationStateListener.class,refreshOnInstallationLoad);
        // The illustration panel stays inactive while teaching.
        if (!isTeaching()) {
            tcpIllustrationPanel.enter(params);
        }
    }

    @Override
    public Object exit() {
        // Mirrors enter: the illustration was only entered when no teaching was running.
        if (!isTeaching()) {
            tcpIllustrationPanel.exit();
        }
        refreshOnInstallationLoadSub.dispose();
        // Resetting to NULL keeps a later dispose, in enter or here, a no-op.
        refreshOnInstallationLoadSub = Subscription.NULL;
        return super.exit();
    }

    @Override
    protected CompletedListener createCompletedListener() {
        // The listener gets the combo boxes and number fields as they stand at the time of this
        // call.
        return new UpdatePoseOnComplete(this, installationLookupService, tcpComboBox, rotationTypeComboBox, positionX, positionY, positionZ,
                rotationX, rotationY, rotationZ);
    }

    @Override
    protected void initHelpIds() {
        super.initHelpIds();
    }

    @Override
    protected void initComponents() {
        // Both panels must exist before the add calls below, which place the settings card in the
        // centre and the illustration and teach cards on the east.
        initSettingsPanel();
        initIllustrationAndTeachTCPPanel();
	setLayout(new BorderLayout(5, 5));
	setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
	add(settingsPanel, BorderLayout.CENTER);
	add(illustrationAndTeachTCPPanel, BorderLayout.EAST);
    }

    @Override
    protected void bindComponents() {
        super.bindComponents();

        tcpComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Keeps the illustration showing whichever TCP is selected.
                tcpIllustrationPanel.setSelectedTcp(getSelectedTCP());
            }
        });
    }

    @Override
    public void updateComponents() {
        super.updateComponents();
        // Recomputes the default button's state after the base class refresh, since the selected
        // TCP may have changed.
        applySelectedTCP.setEnabled(isApplySelectedTCPEnabled());
    }

    @Override
    protected void updateRotationPoseInTextFields(Pose6d pose, boolean editable) {
        super.updateRotationPoseInTextFields(pose, editable);
        // Converts the pose rotation into the current representation and stores it, so a later
        // unit switch starts from this orientation; the call below then rewrites the rotation text
        // fields.
        Vector3d axisAngle = rotationRepresentation.computeRotation(pose.getRot());
        rotationRepresentation.setValues(axisAngle);
        setToolPositionValueTextFields(pose);
    }

    private void initializeRotationTypeComboBox() {
        // Filled in list order, so the first entry matches the initial rotationRepresentation.
        final DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
        for(RotationRepresentation rr : rotationRepresentationList) {
            comboBoxModel.addElement(rr);
        }

        rotationTypeComboBox.setModel(comboBoxModel);
    }

    private void rotationTypeComboBoxActionPerformed() {
        try {
            final RotationRepresentation newSelectedRotationRepresentation = (RotationRepresentation) rotationTypeComboBox.getSelectedItem();
            // Reads the matrix from the old representation and expresses it in the new one, so the
            // orientation stays the same while only the units change.
            final Vector3d rotation = newSelectedRotationRepresentation.computeRotation(rotationRepresentation.getRotationMatrix());

            newSelectedRotationRepresentation.setValues(rotation);
            // The swap must come after the conversion, because the old representation supplies the
            // matrix.
            rotationRepresentation = newSelectedRotationRepresentation;

            setToolRotationValueTextFields(rotation);

        } catch(Exception e) {
            Log.error("Something that was not a RotationRepresentation was in the rotationTypeComboBox: ", e);
        }
    }

    private void setToolPositionValueTextFields(Pose6d toolFeaturePose) {
        // Conversion is turned off on the representation before its values are recomputed from the
        // pose.
        rotationRepresentation.setAllowConversion(false);
        Vector3d axisAngle = rotationRepresentation.computeRotation(toolFeaturePose.getRot());
        // Round trip from rotation to matrix and back into this representation; the result is
        // stored, and getValues below returns it.
        rotationRepresentation.setValues(rotationRepresentation.computeRotation(rotationRepresentation.getRotationMatrix(axisAngle)));
        setToolRotationValueTextFields(rotationRepresentation.getValues());
    }

    private void setToolRotationValueTextFields(Vector3d rotation) {
        // Degree-based types get the two-decimal format and every other type gets four decimals.
        if ((rotationRepresentation.getRotationType() == RotationRepresentation.RotationType.ANGLES_DEGREES)
                || (rotationRepresentation.getRotationType() == RotationRepresentation.RotationType.VECTOR_DEGREES)) {
            rotationX.setText(degFormat.format(rotation.x));
            rotationY.setText(degFormat.format(rotation.y));
            rotationZ.setText(degFormat.format(rotation.z));
        } else {
            rotationX.setText(rotationFormat.format(rotation.x));
            rotationY.setText(rotationFormat.format(rotation.y));
            rotationZ.setText(rotationFormat.format(rotation.z));
        }
    }

    private void initSettingsPanel() {
        JPanel tcpPanel = createTCPPanel();

        // settingsPanel is an inherited field that initComponents adds to the layout.
        settingsPanel = new JPanel();
        settingsPanel.setLayout(new BorderLayout(5, 5));
        settingsPanel.add(tcpPanel, BorderLayout.CENTER);
        settingsPanel.setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
    }

    private void initIllustrationAndTeachTCPPanel() {
	teachPositionPanel = new TCPTeachPositionPanel(this, textResource, positionRequester);
	// Each teach panel is also kept in teachPanels next to its card.
	teachPanels.add(teachPositionPanel);

	teachOrientationPanel = new TCPTeachOrientationPanel(this, textResource, positionRequester, featureService);
	teachPanels.add(teachOrientationPanel);

	// Cards are keyed by ILLUSTRATION_CARD and by each teach panel's class name, so code that
	// switches cards must use the same keys.
	illustrationAndTeachTCPPanel = new JPanel(new CardLayout());
	illustrationAndTeachTCPPanel.setPreferredSize(new Dimension(575, 655));
	illustrationAndTeachTCPPanel.add(tcpIllustrationPanel, ILLUSTRATION_CARD);
	illustrationAndTeachTCPPanel.add(teachPositionPanel, teachPositionPanel.getClass().getName());
	illustrationAndTeachTCPPanel.add(teachOrientationPanel, teachOrientationPanel.getClass().getName());
    }

    private JPanel createTCPPanel() {
        addTCP = new JButton(TcpImageResource.plusIcon());
        addTCP.setName(TCPConfigurationTab.ADD_TCP);
        addTCP.setPreferredSize(new Dimension(50, 32));
        addTCP.setFocusable(false);

        renameTCP = new JButton(TcpImageResource.rename());
        renameTCP.setName(TCPConfigurationTab.RENAME_TCP);
        renameTCP.setPreferredSize(new Dimension(50, 32));
        renameTCP.setFocusable(false);
        
        removeTCP = new JButton(TcpImageResource.delete());
        removeTCP.setName(TCPConfigurationTab.REMOVE_TCP);
        removeTCP.setPreferredSize(new Dimension(50, 32));
        removeTCP.setFocusable(false);

        // Position fields convert through the length converter; the rotation fields use
        // DUMMY_CONVERTER and get their text formatted by this class.
        positionX = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        positionY = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        positionZ = new NumberField(UnitsValueConverterFactory.getLengthConverter());

        rotationX = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
        rotationY = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
        rotationZ = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);

        teachPosition = new JButton(HTML.html(textResource.measure()), TcpImageResource.wizardIcon());
        teachPosition.setName(TCPConfigurationTab.TEACH_POSITION);
        teachPosition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (poweredOnRobotRequirement.checkAndNotify())
                    teachPositionActionPerformed();
            }
        });

        teachOrientation = new JButton(HTML.html(textResource.measure()), TcpImageResource.wizardIcon());
        teachOrientation.setName(TCPConfigurationTab.TEACH_ORIENTATION);
        teachOrientation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (poweredOnRobotRequirement.checkAndNotify())
                    teachOrientationActionPerformed();
            }
        });
        
        applySelectedTCP = new JButton(TcpImageResource.defaultIcon());
        applySelectedTCP.setName(TCPConfigurationTab.APPLY_SELECTED_TCP);
        applySelectedTCP.setPreferredSize(new Dimension(50, 32));
        applySelectedTCP.setFocusable(false);
        applySelectedTCP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Casts the selection to TCP, shows the set-as-default message for its name and
                // disables the button; this listener does nothing else.
                TCP selectedTCP = (TCP) tcpComboBox.getSelectedItem();
                DisplayMessageFactory.inform(applySelectedTCP, textResource.tcpIsSetAsDefault(selectedTCP.getName()));
                applySelectedTCP.setEnabled(false);
            }
        });
        
        tcpComboBox = new JComboBox();
        tcpComboBox.setName(TCPConfigurationTab.AVAILABLE_TCPS);
        tcpComboBox.setPreferredSize(new Dimension(180, 32));
        tcpComboBox.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15), tcpComboBox
                .getBorder()));
        // Recomputes enablement on every selection change, so the button can become active again
        // after a click disabled it.
        tcpComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applySelectedTCP.setEnabled(isApplySelectedTCPEnabled());
            }
        });

        rotationTypeComboBox = new JComboBox();
        // The model is filled before the listener is attached, so filling it never runs
        // rotationTypeComboBoxActionPerformed.
        initializeRotationTypeComboBox();
        rotationTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                rotationTypeComboBoxActionPerformed();
            }
        });

        return formBuildTCPNoPayloadPanel();
    }

    private JPanel formBuildTCPNoPayloadPanel() {
        // Each end() closes a form row; the teach buttons span two rows beside the X/Y and RX/RY
        // fields, and the whole form becomes a card titled with the tool center point text.
        return viewContext.createFormBuilder()
                .component(renameTCP)
                .spacer()
                .component(tcpComboBox, SPAN_7_COLUMNS)
                .spacer()
                .component(applySelectedTCP)
                .component(addTCP)
                .component(removeTCP)
                .end()
                .end()


                .label(boldAndHtml(textResource.Position()), SPAN_6_COLUMNS).end()
                .label("X", SPAN_2_COLUMNS)
                .component(positionX, SPAN_7_COLUMNS)
                .spacer()
                .component(teachPosition, SPAN_3_COLUMNS, SPAN_2_ROWS).end()
                .label("Y", SPAN_2_COLUMNS)
                .component(positionY, SPAN_7_COLUMNS)
                .end()
                .label("Z", SPAN_2_COLUMNS)
                .component(positionZ, SPAN_7_COLUMNS)
                .end()
                .end()
                .end()


                .label(boldAndHtml(textResource.Orientation()), SPAN_6_COLUMNS).end()
                .label(textResource.units(), SPAN_2_COLUMNS)
                .component(rotationTypeComboBox, SPAN_9_COLUMNS)
                .end()
                .end()

                .label("RX", SPAN_2_COLUMNS)
                .component(rotationX, SPAN_7_COLUMNS)
                .spacer()
                .component(teachOrientation, SPAN_3_COLUMNS, SPAN_2_ROWS).end()
                .label("RY", SPAN_2_COLUMNS)
                .component(rotationY, SPAN_7_COLUMNS)
                .end()
                .label("RZ", SPAN_2_COLUMNS)
                .component(rotationZ, SPAN_7_COLUMNS)
                .end()

                .groupColumns(1, 3, 9, 11, 12)
                .getCardPanel(textResource.toolCenterPoint());
    }

    private String boldAndHtml(String str) {
        // Bolds the text, then wraps it as HTML so the label renders the markup.
        return html("<b>" + str + "</b>");
    }

    @Override
    void teachActionPerformed(TCPTeachPanelBase panelBase) {
        // Deactivates the illustration before teaching starts, matching enter and exit, which
        // leave it alone while teaching.
        tcpIllustrationPanel.exit();
        super.teachActionPerformed(panelBase);
    }

    @Override
    public void teachComplete() {
        // Reactivates the illustration with null params before the base class finishes the teach
        // flow.
        tcpIllustrationPanel.enter(null);
        super.teachComplete();
    }

    private class RefreshOnInstallationLoaded extends InstallationStateListener.Template {
        public void installationLoaded(Installation newInstallation) {
            // Deferred to the Swing event thread, where a full exit and enter rebuilds the
            // subscription and the illustration for the new installation.
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    exit();
                    enter(null);
                }
            });
        }
    }

    private class UpdateOnInstallationLoaded extends InstallationStateListener.Template {
        @Override
        public void installationLoaded(Installation installation) {

            // Deferred so that updateComponents touches the widgets only on the Swing event
            // thread.
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateComponents();
                }
            });

        }
    }

}
