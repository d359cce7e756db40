/*
 * Builds TCP entities and keeps the naming service in step: each create overload registers the new
 * TCP, and remove deregisters it. Overloads without a name take a unique name derived from the
 * default base. Overloads with contributor info build contributed TCPs. The undefined TCP is the
 * one product not registered; its name comes from the text resource.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.lang.naming.NamingService;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPFactory;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

public class TCPFactoryImpl implements TCPFactory {
	public static final String DEFAULT_TCP_NAME = "TCP";
	private final NamingService namingService;
	/**
	 * English default, replaced when the injected constructor supplies a text resource.
	 */
	private TextResource textResource = new TextResourceImpl(Locale.ENGLISH);

	public TCPFactoryImpl(NamingService namingService) {
		this.namingService = namingService;
	}

	@Inject
	private TCPFactoryImpl(NamingService namingService, TextResource textResource) {
		this(namingService);
		this.textResource = textResource;
	}

	@Override
	public TCP create() {
		// A blank pose is the offset when none is given.
		return create(new Pose6d());
	}


	@Override
	public TCP create(Pose6d offset) {
		// The default name is only a base; the naming service makes it unique among TCPs before
		// the entity is built.
		return create(namingService.makeUniqueName(TCP.class, DEFAULT_TCP_NAME), offset);
	}

	@Override
	public TCP create(String name, Pose6d offset) {
		TCP result = new TCP(UUID.randomUUID(), name, offset);
		namingService.registerNamedEntity(result);
		return result;
	}

	@Override
	public TCP create(String name, Pose6d offset, ContributorInfo contributorInfo) {
		TCP result = new TCPContributed(UUID.randomUUID(), name, offset, contributorInfo);
		namingService.registerNamedEntity(result);
		return result;
	}

	@Override
	public TCP create(UUID uuid, String name, Pose6d offset, ContributorInfo contributorInfo) {
		TCP result = new TCPContributed(uuid, name, offset, contributorInfo);
		namingService.registerNamedEntity(result);
		return result;
	}

	@Override
	public TCP createUndefinedTcp(Pose6d tcpOffset) {
		String undefinedActiveTCPName = textResource.ActiveTCP();
		return new TCP(UUID.randomUUID(), undefinedActiveTCPName, tcpOffset);
	}

	@Override
	public TCP create(UUID uuid, String name, Pose6d offset) {
		TCP result = new TCP(uuid, name, offset);
		namingService.registerNamedEntity(result);
		return result;
	}

	@Override
	public void remove(TCP tcp) {
		// Only deregisters the name; the TCP object itself is not touched.
		namingService.deregisterNamedEntity(tcp);
	}

}
