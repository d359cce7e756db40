/*
 * Shows a tool-flange illustration under a live 3D robot canvas, and draws a TCP marker on that
 * canvas that follows the arm data. The constructor builds both panels and assigns a help id. The
 * canvas stays hidden until enter() shows it, subscribes an ArmConsumer to the arm recipe on the
 * UI thread and enters the canvas. exit() disposes that subscription, hides the canvas and exits
 * it. Each arm update redraws the robot at its actual joint positions and moves the marker to the
 * tool pose, re-based onto the TCP passed to setSelectedTcp when one is set.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPVisualization;
import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3D;
import com.ur.polyscope.visualizer.canvas.VisualizerFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.util.event.Subscription;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.util.Collections;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class TCPIllustrationPanel extends JPanel implements EnterExitCard {

    private final TextResource textResource;
    private VisualizerFactory visualizerFactory;
    private Recipe<Arm> armRecipe;
    private HelpIdAssigner helpIdAssigner;
    private JPanel imagePanel;
    private JPanel robotPanel;
    /**
     * Created by the visualizer factory; the casts in initRobotView3DPanel, enter and exit require
     * it to be a RobotCanvas3D.
     */
    private Component robotView3DPanel;
    /**
     * The marker drawn on the canvas; the consumer changes its position in place rather than
     * replacing it.
     */
    private TCPVisualization tcpVisualization;

    /**
     * Reads selectedTcp and the canvas from the enclosing panel on every call, so a TCP set later
     * takes effect on the next arm update without resubscribing.
     */
    private class ArmConsumer implements Consumer<Arm> {

        @Override
        public void accept(Arm arm) {
            visualizerFactory.showRobot(robotView3DPanel, arm
                    .getActualJointsPosition());
            tcpVisualization.setPosition(getToolPose(arm, selectedTcp));
        }

        /**
         * With no selected TCP this returns the active tool pose as reported by the arm. Otherwise
         * it passes that pose, the active TCP offset and the selected TCP's offset to
         * Pose6dTransformUtils, so the marker is placed for the selected offset instead of the
         * active one.
         */
        private Pose6d getToolPose(Arm arm, TCP tcp) {
            Pose6d toolPose = arm.getTool().getCartesianInfo().getTool();
            if (tcp != null) {
                Pose6d activeTcpOffset = arm.getTool().getCartesianInfo().getTcpOffset();
                Pose6d selectedTcpOffset = tcp.getOffset();
                toolPose = Pose6dTransformUtils.getPoseWithModifiedOffset(toolPose, activeTcpOffset, selectedTcpOffset);
            }

            return toolPose;
        }
    }

    /**
     * Starts as Subscription.NULL so enter() and exit() can call dispose() without a null check,
     * even before the first enter.
     */
    private Subscription armSubscription = Subscription.NULL;
    /**
     * Null means the marker shows the active tool pose.
     */
    private TCP selectedTcp;

    /**
     * Package-private no-argument constructor; leaves all collaborators unset.
     */
    TCPIllustrationPanel() {
        textResource = null;
    }

    @Inject
    public TCPIllustrationPanel(ViewContext viewContext, VisualizerFactory visualizerFactory, @Source(Arm.class) Recipe<Arm> armRecipe) {
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.visualizerFactory = visualizerFactory;
        tcpVisualization = new TCPVisualization();
        // The marker sits at the all-zero pose until the first arm update arrives.
        tcpVisualization.setPosition(new Pose6d(0, 0, 0, 0, 0, 0));
        this.armRecipe = armRecipe;
        this.helpIdAssigner = viewContext.getHelpIdAssigner();
        initComponents();
        // Must run after initComponents, because imagePanel does not exist before then.
        initHelpIds();
    }

    protected final void initHelpIds() {
        helpIdAssigner.assignHelpId(this.imagePanel, "gui:installation_tcp_position");
    }

    private void initComponents() {
        initImagePanel();
        initRobotView3DPanel();

        // The canvas takes the center and absorbs extra space, while the illustration keeps its
        // preferred height at the bottom.
        setLayout(new BorderLayout(5, 5));
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        add(robotPanel, BorderLayout.CENTER);
        add(imagePanel, BorderLayout.SOUTH);
    }

    private void initRobotView3DPanel() {
        robotView3DPanel = visualizerFactory.createCanvas();
        visualizerFactory.setDebugName(robotView3DPanel, "G5 TCP 3D Canvas");
        ((RobotCanvas3D) robotView3DPanel).showDynamicElements(Collections.singleton(tcpVisualization));
        // Kept hidden until enter() so the canvas is not shown before arm data flows.
        robotView3DPanel.setVisible(false);

        robotPanel = new JPanel(new BorderLayout());
        robotPanel.setBorder(new CardBorder(textResource.tcpVisualization()));
        robotPanel.add(robotView3DPanel, BorderLayout.CENTER);
    }

    private void initImagePanel() {
        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(getScaledImage());
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);

        imagePanel = new JPanel(new BorderLayout());
        imagePanel.setBorder(new CompoundBorder(new CardBorder(textResource.toolflange()), new EmptyBorder(0, 0, 5, 0)));

        imagePanel.add(iconLabel, BorderLayout.CENTER);
    }

    private ImageIcon getScaledImage() {
        ImageIcon imageIcon = (ImageIcon) TcpImageResource.toolAxisIllustrationSmall();

        // The target height is fixed, so scaleFactor = 187 / natural height and the width keeps
        // the aspect ratio. For example, a 374x250 icon scales by 0.748 to 279.75x187, which is
        // truncated to 279x187. The cast requires the resource to be an ImageIcon.
        double height = 187;
        double scaleFactor = height / imageIcon.getIconHeight();

        double scaledHeight = imageIcon.getIconHeight() * scaleFactor;
        double scaledWidth = imageIcon.getIconWidth() * scaleFactor;

        Image scaledImage = imageIcon.getImage().getScaledInstance(
                (int) scaledWidth,
                (int) scaledHeight, Image.SCALE_SMOOTH);
        return new ImageIcon(scaledImage);
    }

    @Override
    public void enter(Object parentData) {
        visualizerFactory.showZoomControls(robotView3DPanel, true);
        robotView3DPanel.setVisible(true);
        // Disposes any earlier subscription first, so a second enter() without exit() never leaves
        // two consumers attached.
        armSubscription.dispose();
        // executeOnUIThread makes accept run on the UI thread, where it can touch Swing
        // components.
        armSubscription = armRecipe.executeOnUIThread().subscribe(new ArmConsumer());
        ((RobotCanvas3D) robotView3DPanel).enter();
    }

    @Override
    public Object exit() {
        armSubscription.dispose();
        // Replaces the disposed subscription, so the next enter() or exit() disposes the NULL
        // placeholder instead.
        armSubscription = Subscription.NULL;
        robotView3DPanel.setVisible(false);
        ((RobotCanvas3D) robotView3DPanel).exit();
        // This card passes no data back on exit.
        return null;
    }

    /**
     * Takes effect on the next arm update; passing null goes back to the active tool pose.
     */
    public void setSelectedTcp(TCP selectedTcp) {
        this.selectedTcp = selectedTcp;
    }
}
