/*
 * Builds the panel for a program node's TCP setting: a "set TCP" checkbox next to a fixed-size
 * combo box. Both the closed box and its popup list are rendered with TCPRenderingStrategy. A
 * TCPSettingManager subclass listens to both controls and turns each selection into a new
 * TcpReferenceComponent for the modify listener. setDomain pushes a component's reference into the
 * manager. The manager first notifies the listener and then updates the controls, so setDomain
 * also reports a modification. setModifyListener must therefore be called before setDomain or any
 * user action, because modifyListener is dereferenced without a null check.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPComboBoxContentHolder;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPRenderingStrategy;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.program.Program;
import com.ur.reference.ReferenceService;
import com.ur.swing.ComboBox;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;

import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.swingx.HorizontalLayout;

@HasKey("tcp-reference")
public class TcpReferenceView implements ViewComponent {

    private final TCPSettingManager tcpManager;

    private final JCheckBox setTcpCheckBox;
    private final JComboBox tcpComboBox;
    private final JPanel content;
    /**
     * This is the only mutable field; it stays null until setModifyListener is called.
     */
    private ModifyListener modifyListener;

    @Inject
    public TcpReferenceView(TextResource textResource, TCPComboBoxContentHolder tcpComboBoxContent,
            @Program ReferenceService programReferenceService,
            final InstallationComponentLookup installationLookupService) {

        this.setTcpCheckBox = new JCheckBox(textResource.setTCP());
        // Keeping focus off the checkbox means a click only toggles it.
        this.setTcpCheckBox.setFocusable(false);

        tcpComboBox = new ComboBox();

        setTcpCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        // Use fixed size
        tcpComboBox.setPreferredSize(new Dimension(220, 28));
        // The popup may be up to about twice as wide as the 220-pixel box, so long TCP names fit
        // in the list.
        final int popupMinWidth = 400;
        
        // The popup listener gets its own strategy instance, separate from the one bound below.
        tcpComboBox.addPopupMenuListener(new WideDropDownRenderer(TCPRenderingStrategy.createWithoutIcon(installationLookupService, null), popupMinWidth, true));
        
        
        // A 12-pixel gap separates the checkbox from the combo box.
        content = new JPanel(new HorizontalLayout(12));
        content.setBorder(BorderFactory.createEmptyBorder());
        content.add(setTcpCheckBox);
        content.add(tcpComboBox);
    
        // Render the closed combo box with the TCP rendering strategy
        RenderingStrategy tcpRenderingStrategy = TCPRenderingStrategy.createWithoutIcon(installationLookupService, null);
        // The same strategy instance renders the closed combo box and, through the renderer set
        // next, the list entries.
        ComboBoxRenderer.bindRenderer(tcpComboBox, tcpRenderingStrategy);        
        
        // Render the list entries with the same strategy
        tcpComboBox.setRenderer(new ContributedComboBoxRenderer(tcpRenderingStrategy));        
        
        // The manager's constructor registers itself as an action listener on both controls and
        // gives the combo box an empty model.
        tcpManager = new TCPSettingManager(
                installationLookupService,
                programReferenceService,
                tcpComboBoxContent,
                setTcpCheckBox,
                tcpComboBox
        ) {
            @Override
            protected void setTcpReferenceOnProgramNode(TCPReference reference) {
                // Enabled follows the reference, as the checkbox does once setTcpReference has
                // updated it after this call.
                modifyListener.onModified(new TcpReferenceComponent(reference));
            }
        };
    }

    @Override
    public JComponent asComponent() {
        return content;
    }

    @Override
    public void setModifyListener(ModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    public void setDomain(DomainComponent domainComponent) {
        // The cast assumes the domain component is a TcpReferenceComponent; any other type throws
        // ClassCastException.
        TcpReferenceComponent tcpReferenceComponent = (TcpReferenceComponent)domainComponent;
        // Only the reference is forwarded, so a component stored as disabled but holding a
        // reference comes back from the listener as enabled.
        tcpManager.setTcpReference(tcpReferenceComponent.tcpReference());
    }
    
}
