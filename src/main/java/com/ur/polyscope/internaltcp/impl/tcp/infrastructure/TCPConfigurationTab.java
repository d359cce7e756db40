/*
 * Builds a Swing tab for managing tool center points (TCPs). It holds a combo box of TCPs from a
 * shared content holder, number fields that show the selected TCP's pose offset, and buttons to
 * add, rename, remove or make a TCP the active one. It also has teach panels that work out a
 * position or orientation offset. Subclasses create the widgets in initComponents; bindComponents
 * and initHelpIds then use those fields, so they must run afterwards. Most changes end in
 * updateComponents, which picks the card to show, locks the settings while teaching and refreshes
 * fields and buttons. The tcpBeingTaught field is captured when teaching starts and written by the
 * offset callbacks.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.EqualsUtil;
import com.ur.lang.naming.NamingService;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.RequestUpdateOfComponents;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.CompletedListener;
import com.ur.swing.ViewContext;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.number.NumberField;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.logging.Log;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.MutableComboBoxModel;
import javax.vecmath.Vector3d;

public abstract class TCPConfigurationTab extends CardPanel implements TCPTeachCallback, RequestUpdateOfComponents {
    /**
     * Each key is its prefix plus this class's simple name, for example
     * "TEACH_POSITION.TCPConfigurationTab". The axis and rotation keys are passed to the
     * number-field binder in bindComponents.
     */
    public static final String TEACH_POSITION = "TEACH_POSITION." + TCPConfigurationTab.class.getSimpleName();
    public static final String TEACH_ORIENTATION = "TEACH_ORIENTATION." + TCPConfigurationTab.class.getSimpleName();
    public static final String ADD_TCP = "ADD_TCP." + TCPConfigurationTab.class.getSimpleName();
    public static final String REMOVE_TCP = "REMOVE_TCP." + TCPConfigurationTab.class.getSimpleName();
    public static final String APPLY_SELECTED_TCP = "APPLY_SELECTED_TCP." + TCPConfigurationTab.class.getSimpleName();
    public static final String AVAILABLE_TCPS = "AVAILABLE_TCPS." + TCPConfigurationTab.class.getSimpleName();
    public static final String SHOW_TCP_CONFIGURATION_ACTION = "showTCPConfigurationAction." + TCPConfigurationTab.class
            .getSimpleName();
    public static final String X_AXIS = "X_AXIS." + TCPConfigurationTab.class.getSimpleName();
    public static final String Y_AXIS = "Y_AXIS." + TCPConfigurationTab.class.getSimpleName();
    public static final String Z_AXIS = "Z_AXIS." + TCPConfigurationTab.class.getSimpleName();
    public static final String ROTATION_X = "ROTATION_X." + TCPConfigurationTab.class.getSimpleName();
    public static final String ROTATION_Y = "ROTATION_Y." + TCPConfigurationTab.class.getSimpleName();
    public static final String ROTATION_Z = "ROTATION_Z." + TCPConfigurationTab.class.getSimpleName();
    public static final String TOOL_PAYLOAD = "TOOL_PAYLOAD." + TCPConfigurationTab.class.getSimpleName();
    static final String RENAME_TCP = "RENAME_TCP." + TCPConfigurationTab.class.getSimpleName();
    /**
     * Card name shown when no teach panel is active. Teach panels are shown under their class name
     * (see updateComponents), so they must be added to the card layout under that key.
     */
    static final String ILLUSTRATION_CARD = "illustration";
    /**
     * Converts offsets, which are stored in meters, into the displayed unit when the position
     * fields are filled.
     */
    private static final UnitsConverter COORDINATE_CONVERTER = Units.getMetersConverter();
    protected final InstallationComponentLookup installationLookupService;
    protected final TextResource textResource;
    protected final ViewContext viewContext;
    protected final HelpIdAssigner helpIdAssigner;
    private final TCPComboBoxContentHolder tcpComboBoxContentHolder;
    private final TCPNumberFieldBinder numberFieldBinder;
    private final NamingService namingService;
    /**
     * A HashSet, so iteration order is unspecified. If several panels were active,
     * updateComponents would show whichever it meets first.
     */
    Collection<TCPTeachPanelBase> teachPanels = new HashSet<TCPTeachPanelBase>();
    protected JButton addTCP;
    protected JButton renameTCP;
    protected JButton removeTCP;
    protected JButton applySelectedTCP;
    protected JComboBox tcpComboBox;
    protected JPanel illustrationAndTeachTCPPanel;
    protected NumberField positionX;
    protected NumberField positionY;
    protected NumberField positionZ;
    protected NumberField rotationX;
    protected NumberField rotationY;
    protected NumberField rotationZ;
    protected JPanel settingsPanel;
    protected JButton teachOrientation;
    protected JButton teachPosition;
    protected TCPTeachOrientationPanel teachOrientationPanel;
    protected TCPTeachPositionPanel teachPositionPanel;
    /**
     * Set only by teachActionPerformed. setPositionOffset and setOrientationOffset dereference it,
     * so they need a teach action to have happened first.
     */
    private TCP tcpBeingTaught;

    @Inject
    public TCPConfigurationTab(InstallationComponentLookup installationLookupService, ViewContext viewContext,
            TCPComboBoxContentHolder tcpComboBoxContentHolder, TCPNumberFieldBinder numberFieldBinder,
            NamingService namingService) {
        this.installationLookupService = installationLookupService;
        textResource = viewContext.getTextResource(TextResource.class);
        this.viewContext = viewContext;
        this.tcpComboBoxContentHolder = tcpComboBoxContentHolder;
        this.numberFieldBinder = numberFieldBinder;
        this.namingService = namingService;
        helpIdAssigner = viewContext.getHelpIdAssigner();
    }

    /**
     * Reads the current combo and field references, so it must be called after initComponents has
     * created them. Subclasses may override it to supply a different listener.
     */
    protected CompletedListener createCompletedListener() {
        return new UpdatePoseOnComplete(this, installationLookupService, tcpComboBox, null, positionX, positionY,
                positionZ, rotationX, rotationY, rotationZ);
    }

    protected void bindComponents() {
        // One listener is shared by all six pose fields. Each field's action just asks it to
        // apply.
        final CompletedListener listener = createCompletedListener();
        final ActionListener applyRequest = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.requestApply();
            }
        };
        // Position fields each get their own per-axis maximum from TCPSettings. The rotation
        // bindings below take no limit.
        numberFieldBinder.bindAxis(positionX, applyRequest, TCPSettings.MAX_TCP_LENGTH_X, X_AXIS);
        numberFieldBinder.bindAxis(positionY, applyRequest, TCPSettings.MAX_TCP_LENGTH_Y, Y_AXIS);
        numberFieldBinder.bindAxis(positionZ, applyRequest, TCPSettings.MAX_TCP_LENGTH_Z, Z_AXIS);
        numberFieldBinder.bindRotation(rotationX, applyRequest, ROTATION_X);
        numberFieldBinder.bindRotation(rotationY, applyRequest, ROTATION_Y);
        numberFieldBinder.bindRotation(rotationZ, applyRequest, ROTATION_Z);
        // The same rendering strategy drives the closed box and the widened popup, so both show
        // TCP entries the same way.
        TCPRenderingStrategy tcpRenderingStrategy = new TCPRenderingStrategy(installationLookupService,
                viewContext.getTextResource(TextResource.class), true);
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        tcpComboBox.setRenderer(new ContributedComboBoxRenderer(tcpRenderingStrategy));
        // The model is fetched from the content holder again here and after each add. The initial
        // selection is the currently active TCP.
        tcpComboBox.setModel(getTCPComboBoxModel());
        tcpComboBox.setSelectedItem(tcpSettings.getSelectedTCP_Old());
        tcpComboBox.addPopupMenuListener(new WideDropDownRenderer(tcpRenderingStrategy, 700));
        // Choosing another entry refreshes the pose fields and the enabled state of every button
        // for that TCP.
        tcpComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updatePoseInTextFields();
            }
        });
        addTCP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
                // The model is reloaded before the new TCP is selected, so the new entry is in the
                // model when it is chosen.
                com.ur.polyscope.tcp.TCP newTCP = tcpSettings.addNewTCP();
                tcpComboBox.setModel(getTCPComboBoxModel());
                tcpComboBox.setSelectedItem(newTCP);
                updateComponents();
            }
        });
        setupRename();
        removeTCP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TCP tcp = (TCP) tcpComboBox.getSelectedItem();
                MutableComboBoxModel model = (MutableComboBoxModel) tcpComboBox.getModel();
                TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
                // Whether the removed TCP was the active one is checked before removal, by
                // identity. Afterwards the settings may report a different active TCP. If it was
                // active, the combo jumps to the new active TCP; otherwise the model's own removal
                // handling picks the next selection.
                boolean setActive = tcp == tcpSettings.getSelectedTCP_Old();
                tcpSettings.removeTCP(tcp);
                model.removeElement(tcp);
                if (setActive) {
                    model.setSelectedItem(tcpSettings.getSelectedTCP_Old());
                }
                updateComponents();
            }
        });
        applySelectedTCP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Activation is by name. Any exception, including one from a null selection, is
                // only logged. updateComponents still runs so the apply button and fields match
                // the outcome.
                TCP selectedItem = (TCP) tcpComboBox.getSelectedItem();
                try {
                    TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
                    tcpSettings.selectTCP(selectedItem.getName());
                    // Redraws the closed combo box after the active TCP has changed.
                    tcpComboBox.repaint();
                } catch (Exception e) {
                    Log.error("Write failed in TCPPositionTab:tcpUpdate");
                }
                updateComponents();
            }
        });
    }

    /**
     * Most editing controls share one help topic. The teach button and teach panel of each kind
     * share their own topic.
     */
    protected void initHelpIds() {
        helpIdAssigner.assignHelpId(tcpComboBox, "gui:installation_tcp_position");
        helpIdAssigner.assignHelpId(positionX, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(positionY, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(positionZ, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(rotationX, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(rotationY, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(rotationZ, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(addTCP, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(removeTCP, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(renameTCP, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(applySelectedTCP, "gui:installation:tcp:default");
        helpIdAssigner.assignHelpId(teachPosition, "gui:installation:tcp:teaching_position");
        helpIdAssigner.assignHelpId(teachPositionPanel, "gui:installation:tcp:teaching_position");
        helpIdAssigner.assignHelpId(teachOrientation, "gui:installation:tcp:teaching_orientation");
        helpIdAssigner.assignHelpId(teachOrientationPanel, "gui:installation:tcp:teaching_orientation");
    }

    @Override
    public void enter(Object data) {
        super.enter(data);

        // Only a value equal to Boolean.TRUE hides the teach buttons. null or any other value,
        // such as "x" or Boolean.FALSE, leaves them visible.
        boolean disableTeaching = data != null && data.equals(true);
        teachPosition.setVisible(!disableTeaching);
        teachOrientation.setVisible(!disableTeaching);
        // A NullPointerException from one panel is swallowed so the other panels still get
        // entered.
        for (TCPTeachPanelBase panelBase : teachPanels) {
            try {
                panelBase.enter();
            } catch (NullPointerException e) {
                // ignored
            }
        }

        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        tcpComboBox.setModel(getTCPComboBoxModel());
        // While teaching, the TCP being taught is reselected instead of the active one.
        // Re-entering the tab therefore keeps the teach target in view.
        tcpComboBox.setSelectedItem(isTeaching() ? tcpBeingTaught : tcpSettings.getSelectedTCP_Old());
        updateComponents();
    }

    private DefaultComboBoxModel getTCPComboBoxModel() {
        return tcpComboBoxContentHolder.getTcpComboBoxModel();
    }

    /**
     * A name passes if it is valid, unused and not reserved. It also passes if it equals the
     * selected TCP's current name. For example, confirming "tool1" unchanged for TCP "tool1"
     * passes even though the name counts as used.
     */
    private ValidationStrategy getTCPNameValidationStrategy() {
        return new ValidationStrategy() {
            public boolean isValid(String name) {
                String oldName = "";
                Object selectedItem = tcpComboBox.getModel().getSelectedItem();
                if (selectedItem instanceof TCP) {
                    oldName = ((TCP) selectedItem).getName();
                }
                return (namingService.isNameValid(TCP.class, name)
                        && !namingService.isNameUsed(TCP.class, name) && !namingService.isReservedName(name))
                        || name.equals(oldName);
            }

            // Messages are checked in order: empty (blank message), too long, invalid or reserved,
            // already used. The final illegalName return covers any case not caught above.
            public String getErrorMessage(String name) {
                if (name.length() == 0) {
                    return "";
                }
                int maximumLength = namingService.maxNameLength(TCP.class);
                if (name.length() > maximumLength) {
                    return textResource.maximumTextLength(maximumLength);
                }
                if (!namingService.isNameValid(TCP.class, name) || namingService.isReservedName(name)) {
                    return textResource.illegalName();
                }
                if (namingService.isNameUsed(TCP.class, name)) {
                    return textResource.nameIsAlreadyUsed();
                }
                return textResource.illegalName();
            }
        };
    }

    private void setupRename() {
        TextHolder provider = createTextHolder();

        TextFieldUtils.bindTextPicker(renameTCP, provider, getTCPNameValidationStrategy());
    }

    /**
     * Feeds the rename picker. getText returns the selected TCP's name, or "" if the selection is
     * not a TCP.
     */
    TextHolder createTextHolder() {
        return new TextHolder() {
            public String getText() {
                Object selectedItem = tcpComboBox.getSelectedItem();
                if (selectedItem instanceof TCP) {
                    return ((TCP) selectedItem).getName();
                }

                return "";
            }

            // Renaming an active TCP calls selectTCP with the new name because activation is by
            // name. If the selection is not a TCP, nothing changes and the view is not refreshed.
            public void setText(String text) {
                TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
                com.ur.polyscope.tcp.TCP selectedTCP = tcpSettings.getSelectedTCP_Old();
                Object selectedItem = tcpComboBox.getModel().getSelectedItem();
                if (selectedItem instanceof TCP) {
                    TCP tcp = (TCP) selectedItem;
                    tcp.setName(text);
                    if (selectedTCP == selectedItem) {
                        tcpSettings.selectTCP(text);
                    }
                    updateComponents();
                }
            }
        };
    }

    /**
     * Shows the card of the first active teach panel, or the illustration if none is active. It
     * then refreshes fields and buttons.
     */
    public void updateComponents() {
        CardLayout cardLayout = (CardLayout) illustrationAndTeachTCPPanel.getLayout();
        String cardToShow = ILLUSTRATION_CARD;

        // Uses the Component overload, which recurses through all children, so every control in
        // the settings panel is locked while teaching.
        setEnabled(settingsPanel, !isTeaching());
        for (TCPTeachPanelBase teachPanel : teachPanels) {
            if (teachPanel.isActive()) {
                cardToShow = teachPanel.getClass().getName();
                break;
            }
        }
        cardLayout.show(illustrationAndTeachTCPPanel, cardToShow);
        updatePoseInTextFields();
    }

    /**
     * Replaces only the position part of the taught TCP's offset; rotation is kept. The vector is
     * copied so later changes to the argument do not reach the stored pose.
     */
    public void setPositionOffset(Vector3d calculatedOffset) {
        Pose6d offset = tcpBeingTaught.getOffset();
        offset.setPos(new Vector3d(calculatedOffset));
        tcpBeingTaught.setOffset(offset);
        applyTCPIfDefault(tcpBeingTaught);
        updateComponents();
    }

    /**
     * Mirrors setPositionOffset: only the rotation part is replaced, and the position is kept.
     */
    public void setOrientationOffset(Vector3d calculatedOffset) {
        Pose6d offset = tcpBeingTaught.getOffset();
        offset.setRot(new Vector3d(calculatedOffset));
        tcpBeingTaught.setOffset(offset);
        applyTCPIfDefault(tcpBeingTaught);
        updateComponents();
    }

    /**
     * Compares by name with the active TCP. A match re-runs selectTCP so the active TCP is
     * re-selected after its offset changed.
     */
    private void applyTCPIfDefault(TCP newTCP) {
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        String newTCPName = newTCP.getName();
        if (EqualsUtil.equals(newTCPName, ((TCP) tcpSettings.getSelectedTCP_Old()).getName())) {
            tcpSettings.selectTCP(newTCPName);
        }
    }

    protected boolean isTeaching() {
        for (TCPTeachPanelBase panelBase : teachPanels) {
            if (panelBase.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no selection, nothing is updated, so fields and buttons keep their previous state.
     */
    void updatePoseInTextFields() {
        TCP selectedTCP = getSelectedTCP();
        if (selectedTCP != null) {
            // Teach, rename and pose editing need a TCP that is not contributed and no teach in
            // progress.
            boolean enableFunctionality = isPoseEditable(selectedTCP);
            teachPosition.setEnabled(enableFunctionality);
            teachOrientation.setEnabled(enableFunctionality);
            applySelectedTCP.setEnabled(isApplySelectedTCPEnabled());

            renameTCP.setEnabled(enableFunctionality);
            // Remove also needs more than one user-defined TCP. With a single user-defined TCP,
            // the button is disabled.
            removeTCP.setEnabled(!isTeaching() && isSelectedTcpRemoveable());
            Pose6d selectedPose = selectedTCP.getOffset();
            updatePositionPoseInTextFields(selectedPose, enableFunctionality);
            updateRotationPoseInTextFields(selectedPose, enableFunctionality);
        }
    }

    protected TCP getSelectedTCP() {
        return (TCP) tcpComboBox.getSelectedItem();
    }

    private void updatePositionPoseInTextFields(Pose6d selectedPose, boolean enableFunctionality) {
        // Values are converted from meters and turned into text by concatenating with "".
        positionX.setText(COORDINATE_CONVERTER.convertFrom(selectedPose.getX()) + "");
        positionY.setText(COORDINATE_CONVERTER.convertFrom(selectedPose.getY()) + "");
        positionZ.setText(COORDINATE_CONVERTER.convertFrom(selectedPose.getZ()) + "");
        setEnabled(positionX, enableFunctionality);
        setEnabled(positionY, enableFunctionality);
        setEnabled(positionZ, enableFunctionality);
    }

    /**
     * This base version sets no rotation text, only the enabled state. Subclasses may override it
     * to fill in values.
     */
    protected void updateRotationPoseInTextFields(Pose6d selectedPose, boolean enableFunctionality) {
        setEnabled(rotationX, enableFunctionality);
        setEnabled(rotationY, enableFunctionality);
        setEnabled(rotationZ, enableFunctionality);
    }

    /**
     * Java picks the most specific overload, so NumberField arguments come here and also get their
     * border toggled. Other components go to the recursive Component version.
     */
    private void setEnabled(NumberField numberField, boolean enableFunctionality) {
        numberField.setEnabled(enableFunctionality);
        numberField.setBorderEnabled(enableFunctionality);
    }

    private boolean isPoseEditable(TCP selectedTCP) {
        boolean contributedTCP = isContributedTCP(selectedTCP);
        boolean teaching = isTeaching();
        return !contributedTCP && !teaching;
    }

    /**
     * Contributed TCPs are read-only here. They cannot be taught, renamed, edited or removed.
     */
    protected boolean isContributedTCP(TCP selectedTCP) {
        return selectedTCP instanceof TCPContributed;
    }

    private boolean isSelectedTcpRemoveable() {
        TCP selectedTcp = (TCP) tcpComboBox.getSelectedItem();
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        // The count is greater than 1, so the last user-defined TCP can never be removed.
        return !isContributedTCP(selectedTcp) && tcpSettings.getUserDefinedTCPs().size() > 1;
    }

    boolean isApplySelectedTCPEnabled() {
        TCP selectedTCP = (TCP) tcpComboBox.getSelectedItem();
        com.ur.polyscope.tcp.TCP defaultTCP = installationLookupService.getComponent(TCPSettings.class)
                .getSelectedTCP_Old();
        // Identity comparison. Apply is disabled when the selected TCP is already the active one.
        return selectedTCP != defaultTCP;
    }

    protected abstract void initComponents();

    /**
     * The target is captured before the panel is activated. The following updateComponents then
     * sees isTeaching as true and locks the settings panel.
     */
    void teachActionPerformed(TCPTeachPanelBase panelBase) {
        tcpBeingTaught = (TCP) tcpComboBox.getSelectedItem();
        panelBase.setActive(true);
        updateComponents();
    }

    void teachPositionActionPerformed() {
        teachActionPerformed(teachPositionPanel);
    }

    void teachOrientationActionPerformed() {
        teachActionPerformed(teachOrientationPanel);
    }

    /**
     * Recurses depth-first, so nested containers are enabled or disabled down to every leaf.
     */
    private void setEnabled(Component component, boolean active) {
        component.setEnabled(active);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setEnabled(child, active);
            }
        }
    }

    /**
     * Only refreshes the view. Which card shows depends on whether any teach panel still reports
     * itself active.
     */
    public void teachComplete() {
        updateComponents();
    }

    /**
     * Lets teach panels use this tab as their card panel.
     */
    public CardPanel getTeachCallbackCardPanel() {
        return this;
    }

    /**
     * Package-private accessors expose the widgets to other classes in this package without making
     * the fields public.
     */
    JButton getAddTCP() {
        return addTCP;
    }

    JButton getRemoveTCP() {
        return removeTCP;
    }

    JComboBox getTcpComboBox() {
        return tcpComboBox;
    }

    NumberField getPositionX() {
        return positionX;
    }

    NumberField getPositionY() {
        return positionY;
    }

    NumberField getPositionZ() {
        return positionZ;
    }

    NumberField getRotationX() {
        return rotationX;
    }

    NumberField getRotationY() {
        return rotationY;
    }

    NumberField getRotationZ() {
        return rotationZ;
    }

    JButton getApplySelectedTCP() {
        return applySelectedTCP;
    }
}
