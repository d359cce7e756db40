/*
 * Converts a TcpReferenceComponent to and from a persisted node named "tcp" whose value is the
 * component's TCP reference. Only the reference is written. On reading, the one-argument
 * constructor rebuilds the enabled flag as "reference is not null", so a component stored as
 * enabled with a null reference loads back disabled.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.injection.HasKey;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

import javax.inject.Inject;

@HasKey("tcp-reference")
public class TcpReferencePersist extends ConversionStrategyTemplate<TcpReferenceComponent> {

	private static final String TCP_NODE = "tcp";
	
	/**
	 * The constructor is private, so instances come only through injection.
	 */
	@Inject
	private TcpReferencePersist() {
		super(TcpReferenceComponent.class);
	}

	@Override
	public Class<TcpReferenceComponent> getSupportedType() {
		return TcpReferenceComponent.class;
	}

	@Override
	public boolean canUnmarshalFrom(PersistReader persistReader) {
		// The reader is accepted only when its current node is named "tcp"; EqualsUtil is used for
		// the comparison.
		return EqualsUtil.equals(persistReader.getNodeName(), TCP_NODE);
	}

	@Override
	public void marshal(TcpReferenceComponent tcpReferenceComponent,
                        PersistWriter writer) {
		writer.writeNodeWithValue(TCP_NODE, tcpReferenceComponent.tcpReference());
	}

	@Override
	public TcpReferenceComponent unmarshal(PersistReader persistReader) {
		// The contained value is converted to a TCPReference, and a null result yields a disabled
		// component.
		return new TcpReferenceComponent(persistReader
				.convertContainedValue(TCPReference.class));
	}
}
