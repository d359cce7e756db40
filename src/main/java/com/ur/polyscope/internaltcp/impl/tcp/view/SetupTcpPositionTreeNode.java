/*
 * Tree node for the TCP setup entry; its label is the localized TCP configuration text.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.card.GetCardClass;

import javax.inject.Inject;
import javax.swing.tree.DefaultMutableTreeNode;

@HasKey("setup-tcp-position")
public class SetupTcpPositionTreeNode extends DefaultMutableTreeNode implements GetCardClass {
	private final TextResource textResource;

	@Inject
	private SetupTcpPositionTreeNode(TextResource textResource) {
		this.textResource = textResource;
	}

	@Override
	public String toString() {
		// The tree shows toString, so this text is the node's displayed label.
		return textResource.tcpConfiguration();
	}

	@Override
	public Class<? extends CardPanel> getCardClass() {
		return null;
	}

}
