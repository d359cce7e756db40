/*
 * Swing view for a move command's TCP choice: a label and a combo box in one form row. setDomain
 * fills the combo with two presets plus the holder's TCPs and selects the item matching the
 * domain's MoveTcpReference. User selections are turned back into a new MoveTcpReference for the
 * modify listener. The isUpdating flag, shared by setDomain and the action listener, keeps model
 * changes made by setDomain from being reported as edits. setModifyListener must be called before
 * the user picks an item.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.MoveTcpReference;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.impl.tcp.entities.TCPPresetImpl;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPComboBoxContentHolder;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPRenderingStrategy;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.TCP;
import com.ur.reference.ReferenceService;
import com.ur.swing.ComboBox;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.WidgetFactory;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

@HasKey("g5-tcp-reference")
public class G5TcpReferenceView implements ViewComponent {
	public static final String TCP_COMBO_BOX = "TCP_COMBO_BOX.MoveCard";
	private final TCPComboBoxContentHolder tcpComboBoxContentHolder;
	private final ReferenceService programReferenceService;
	private final InstallationComponentLookup installationLookup;
	private final ViewContext viewContext;
	private final ComboBox tcpComboBox;
	private final JPanel panel;
	private ModifyListener modifyListener;

	private boolean isUpdating;

	@Inject
	public G5TcpReferenceView(TCPComboBoxContentHolder tcpComboBoxContentHolder,
							  @Program ReferenceService programReferenceService,
							  InstallationComponentLookup installationLookup,
							  ViewContext viewContext) {
		this.tcpComboBoxContentHolder = tcpComboBoxContentHolder;
		this.programReferenceService = programReferenceService;
		this.installationLookup = installationLookup;
		this.viewContext = viewContext;

		WidgetFactory factory = viewContext.createWidgetFactory();
		TextResource text = viewContext.getTextResource(TextResource.class);
		JLabel label = factory.createLabel(text.setTCP());
		this.tcpComboBox = viewContext.createWidgetFactory().createComboBox();
		tcpComboBox.setName(TCP_COMBO_BOX);
		// The dropdown popup uses its own rendering strategy and a width of 700, so long TCP names
		// fit.
		tcpComboBox.addPopupMenuListener(new WideDropDownRenderer(new TCPRenderingStrategy(installationLookup, viewContext.getTextResource(TextResource.class), false), 700));

		panel = viewContext.createFormBuilder()
				.label(label, FormBuilder.PanelConstraints.SPAN_4_COLUMNS).end()
				.component(tcpComboBox, FormBuilder.PanelConstraints.SPAN_4_COLUMNS).end()
				.getRow();

		// Mirrors the panel's enabled state onto both children, because disabling a panel alone
		// does not disable its components.
		panel.addPropertyChangeListener("enabled", evt -> {
			boolean enabled = (Boolean) evt.getNewValue();
			label.setEnabled(enabled);
			tcpComboBox.setEnabled(enabled);
		});
		bind();
		viewContext.getHelpIdAssigner().assignHelpId(tcpComboBox, "gui:command_move:tcp_selection");
	}

	private DefaultComboBoxModel getTcpComboBoxModel() {
		DefaultComboBoxModel model = tcpComboBoxContentHolder.getTcpComboBoxModel();
		// The presets go at indices 0 and 1, so they are listed before the holder's TCPs.
		model.insertElementAt(TCPPresetImpl.IGNORE_ACTIVE_TCP, 0);
		model.insertElementAt(TCPPresetImpl.USE_ACTIVE_TCP, 1);
		return model;
	}

	private void bind() {
		tcpComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// setModel and setSelectedItem fire action events; without this guard setDomain
				// would report its own selection as a user edit.
				if (isUpdating) {
					return;
				}
				TCPReference reference = null;
				boolean useActiveTCP = false;
				Object selectedItem = tcpComboBox.getSelectedItem();
				// A live TCP becomes a program reference; a TCPReference item is the unresolvable
				// entry setDomain inserted and is passed back unchanged; "use active" sets the
				// flag; the ignore preset leaves both null and false.
				if (selectedItem instanceof TCP) {
					reference = programReferenceService.getReferenceTo(TCPReference.class, (TCP) selectedItem);
				} else if (selectedItem instanceof TCPReference) {
					reference = (TCPReference) selectedItem;
				} else if (TCPPresetImpl.USE_ACTIVE_TCP.equals(selectedItem)) {
					useActiveTCP = true;
				}
				modifyListener.onModified(new MoveTcpReference(useActiveTCP, reference));
			}
		});
		TCPRenderingStrategy tcpRenderingStrategy = new TCPRenderingStrategy(installationLookup, viewContext.getTextResource(TextResource.class), false);
		ComboBoxRenderer.bindRenderer(tcpComboBox, tcpRenderingStrategy);
		// The same strategy drives both the closed box and the list entries, so both show the same
		// text.
		tcpComboBox.setRenderer(new ContributedComboBoxRenderer<>(tcpRenderingStrategy));
	}

	@Override
	public JComponent asComponent() {
		return panel;
	}

	@Override
	public void setModifyListener(ModifyListener modifyListener) {
		this.modifyListener = modifyListener;
	}

	@Override
	public void setDomain(DomainComponent domainComponent) {
		isUpdating = true;
		MoveTcpReference tcpComponent = (MoveTcpReference) domainComponent;

		DefaultComboBoxModel tcpComboBoxModel = getTcpComboBoxModel();
		tcpComboBox.setModel(tcpComboBoxModel);

		// The use-active flag takes priority; a null reference means the ignore preset.
		if (tcpComponent.isUseActiveTCP()) {
			tcpComboBox.setSelectedItem(TCPPresetImpl.USE_ACTIVE_TCP);
		} else if (tcpComponent.getTcpReference() == null) {
			tcpComboBox.setSelectedItem(TCPPresetImpl.IGNORE_ACTIVE_TCP);
		} else if (tcpComponent.hasValidTCP()) {
			// A valid reference is shown as the TCP it resolves to, matching the items in the
			// holder's model.
			tcpComboBox.setSelectedItem(tcpComponent.getTcpReference().dereference());
		} else {
			TCPReference tcpReference = tcpComponent.getTcpReference();
			// An unresolvable reference is added at index 0, ahead of the presets, so the stored
			// choice stays visible and selected.
			tcpComboBoxModel.insertElementAt(tcpReference, 0);
			tcpComboBoxModel.setSelectedItem(tcpReference);
		}
		isUpdating = false;
	}

}
