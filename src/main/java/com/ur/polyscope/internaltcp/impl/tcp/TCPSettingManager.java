package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPComboBoxContentHolder;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.TCP;
import com.ur.reference.ReferenceService;
import com.ur.swing.SwingUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Manager for setting the tool center point via GUI.
 * 
 * Reacts on the events of the 'Set tcp' checkbox and the TCP combo box and
 * sets the according TCP reference on a program node.
 */
abstract class TCPSettingManager implements ActionListener {

    private final InstallationComponentLookup installationLookup;
    private final ReferenceService programReferenceService;
    private final TCPComboBoxContentHolder tcpComboBoxContentHolder;

    private final AbstractButton setTcpCheckBox;
    private final JComboBox tcpComboBox;


	@SuppressWarnings("unchecked")
    public TCPSettingManager(
            InstallationComponentLookup installationLookup,
            @Program ReferenceService programReferenceService,
			TCPComboBoxContentHolder urCapTCPComboBoxContent,
            AbstractButton setTcpCheckBox,
            JComboBox tcpComboBox) {
        this.installationLookup = installationLookup;
        this.programReferenceService = programReferenceService;
		this.tcpComboBoxContentHolder = urCapTCPComboBoxContent;

		// remember needed references
		this.setTcpCheckBox = setTcpCheckBox;
		this.tcpComboBox = tcpComboBox;

		// observe 'set tcp' checkbox for its state
        setTcpCheckBox.addActionListener(this);
		
		// set empty model
		tcpComboBox.setModel(new DefaultComboBoxModel());
		// observe combo box action events
		tcpComboBox.addActionListener(this);
		
	}

	/**
	 * Fires for both the checkbox and the combo box; with the checkbox cleared the result is
	 * always a null reference.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		TCPReference tcpReference = null;
		if (setTcpCheckBox.isSelected()) {
			Object selectedComboBoxItem = tcpComboBox.getSelectedItem();
			// A live TCP is turned into a program reference; an item that is already a
			// TCPReference stays as it is, since it no longer resolves.
			if (selectedComboBoxItem instanceof TCP) {
				// dereferenced TCP object
				TCP urCapItem = (TCP) selectedComboBoxItem;
				tcpReference = programReferenceService.getReferenceTo(TCPReference.class, urCapItem);
			} else if (selectedComboBoxItem instanceof TCPReference) {
				// dangling reference
				tcpReference = (TCPReference) selectedComboBoxItem;
			} else {
                // With no usable selection, falls back to the TCP selected in the installation
                // settings.
                final TCPSettings settings = installationLookup.getComponent(TCPSettings.class);
                TCP tcp = settings.getSelectedTCP_Old();
                tcpReference = programReferenceService.getReferenceTo(TCPReference.class, tcp);
			}
		}
		// else: triggers a null-TCPReference
		setTcpReference(tcpReference);
	}
	
	/**
	 * Writes the node first, then updates the UI synchronously on the Swing thread, so the caller
	 * waits until the widgets match.
	 */
	public void setTcpReference(final TCPReference reference) {
        setTcpReferenceOnProgramNode(reference);

		/* update UI */
		SwingUtil.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				if (reference == null) {
					setTcpCheckBox.setSelected(false);
					// A null reference resets to an empty model and disables the combo box,
					// matching the cleared checkbox.
					tcpComboBox.setModel(new DefaultComboBoxModel());
					tcpComboBox.setEnabled(false);
				} else {
					setTcpCheckBox.setSelected(true);
					tcpComboBox.setEnabled(true);
					final DefaultComboBoxModel model = tcpComboBoxContentHolder.getTcpComboBoxModel();
					tcpComboBox.setModel(model);
					// A reference that no longer resolves is inserted at the top of the shared
					// model so it can still be shown and selected.
					if (reference.dereference() == null) {
						model.insertElementAt(reference, 0);
						tcpComboBox.setSelectedItem(reference);
					} else {
						tcpComboBox.setSelectedItem(reference.dereference());
					}
				}
			}
		});
	}

	//### abstract methods

    /**
     * Set the given tcp reference to the node.
     */
    protected abstract void setTcpReferenceOnProgramNode(TCPReference reference);
}
