/*
 * Keeps the installation's list of tool center points, splits it into user-defined and contributed
 * ones, tracks the selected one by name, and works out which one is active by matching offsets
 * against the robot's latest reported TCP offset. Adds and removes go through addTCP and
 * removeTCP, which notify TCPObserver listeners, and selectTCP notifies
 * InstallationChangesToControllerListener. getAllTCPs sorts the shared list in place and returns
 * an immutable copy, and it first creates a default TCP if the list is empty. The script preamble
 * gets the selected TCP's offset.
 */
package com.ur.polyscope.internaltcp.domain;

import com.google.common.collect.ImmutableList;
import com.ur.lang.EqualsUtil;
import com.ur.lang.naming.NamedEntity;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.HasUUID;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.impl.ControllerSocketSender;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.InstallationChangesToControllerListener;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class TCPSettingsImpl implements TCPSettings {

	/**
	 * Static, so every instance shares it. It is the placeholder that getActiveTCP returns when no
	 * stored TCP matches the robot's offset, and it is reused on each such call.
	 */
	private static TCP undefinedActiveTCP;

	/**
	 * Synchronized because lookups, adds and the in-place sort in getAllTCPs may run from
	 * different threads; iterations over it hold its lock.
	 */
	private final List<com.ur.polyscope.tcp.TCP> tcps = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Selection is held by name, not by reference. If no stored TCP has this name,
	 * getSelectedTCP_Old falls back to the first sorted TCP and writes that name back here.
	 */
	private String selectedTCPName = null;
	private final TCPFactory tcpFactory;

	@Inject
	public TCPSettingsImpl(TCPFactory tcpFactory) {
		this.tcpFactory = tcpFactory;
	}

	public Class<?> getType() {
		return TCPSettings.class;
	}

	@Override
	public com.ur.polyscope.tcp.TCP addNewTCP() {
		final com.ur.polyscope.tcp.TCP newTCP = tcpFactory.create();
		addTCP(newTCP);
		return newTCP;
	}

	@Override
	public com.ur.polyscope.tcp.TCP addNewTCP(Pose6d offset) {
		final com.ur.polyscope.tcp.TCP newTCP = tcpFactory.create(offset);
		addTCP(newTCP);
		return newTCP;
	}

	@Override
	public com.ur.polyscope.tcp.TCP addNewTCP(String name, Pose6d offset) {
		final com.ur.polyscope.tcp.TCP newTCP = tcpFactory.create(name, offset);
		addTCP(newTCP);
		return newTCP;
	}

	@Override
	public com.ur.polyscope.tcp.TCP addNewTCP(String name, Pose6d offset, ContributorInfo contributorInfo) {
		final com.ur.polyscope.tcp.TCP newTCP = tcpFactory.create(name, offset, contributorInfo);
		addTCP(newTCP);
		return newTCP;
	}

	@Override
	@InstallationChangedEvent
	public void addTCP(com.ur.polyscope.tcp.TCP newTCP) {
		tcps.add(newTCP);
		EventNotificationService.notify(TCPObserver.class, new NotificationStrategy<TCPObserver>() {
			@Override
			public void notify(TCPObserver listener) {
				listener.added((com.ur.polyscope.internaltcp.core.TCP) newTCP);
			}
		});
	}

	@Override
	@InstallationChangedEvent
	public void removeTCP(final com.ur.polyscope.tcp.TCP tcp) {
		// Keeps at least one user-defined TCP: removing the last one is silently ignored, while
		// contributed TCPs can always be removed. getUserDefinedTCPs goes through getAllTCPs, so
		// this check also sorts the list.
		if (!(tcp instanceof TCPContributed) && getUserDefinedTCPs().size() <= 1) {
			return;
		}

		int activeTCPIndex = -1;
		// The index is taken only when the removed TCP is the selected one. It is read after the
		// sort above and before removal, so it matches positions in getAllTCPs' order.
		if (EqualsUtil.equals(((NamedEntity) tcp).getName(), selectedTCPName)) {
			activeTCPIndex = tcps.indexOf(tcp);
		}

		tcps.remove(tcp);
		tcpFactory.remove((TCP) tcp);

		if (activeTCPIndex != -1) {
			// Steps back to the previous neighbour. For example, removing index 2 from [A,B,C,D]
			// leaves [A,B,D], and index 1 selects B. Removing index 0 keeps index 0, which is now
			// the next TCP.
			if (activeTCPIndex > 0) {
				activeTCPIndex--;
			}

			final List<com.ur.polyscope.tcp.TCP> allTCPs = getAllTCPs();
			com.ur.polyscope.tcp.TCP newActiveTCP = allTCPs.get(activeTCPIndex);

			// Contributed TCPs sort after user-defined ones, so a contributed neighbour makes the
			// search walk backwards to the nearest user-defined TCP. A null result leaves the
			// selection name unchanged.
			if (newActiveTCP instanceof TCPContributed) {
				newActiveTCP = getFirstUserDefinedTCPBeforeThanRemovedOne(allTCPs, activeTCPIndex);
			}

			if (newActiveTCP != null) {
				selectTCP(((TCP) newActiveTCP).getName());
			}
		}

		EventNotificationService.notify(TCPObserver.class, new NotificationStrategy<TCPObserver>() {
			@Override
			public void notify(TCPObserver listener) {
				listener.removed((com.ur.polyscope.internaltcp.core.TCP) tcp);
			}
		});
	}

	/**
	 * Starts one below the given index and steps down. It returns null if it passes index 0
	 * without meeting a user-defined TCP.
	 */
	private com.ur.polyscope.tcp.TCP getFirstUserDefinedTCPBeforeThanRemovedOne(List<com.ur.polyscope.tcp.TCP> allTCPs,
			int lastActiveTCPIndex) {

		com.ur.polyscope.tcp.TCP newActiveTCP;
		do {
			lastActiveTCPIndex--;

			if (lastActiveTCPIndex < 0) {
				return null;
			}

			newActiveTCP = allTCPs.get(lastActiveTCPIndex);
		} while (newActiveTCP instanceof TCPContributed);

		return newActiveTCP;
	}

	@Override
	public com.ur.polyscope.tcp.TCP getSelectedTCP_Old() {
		com.ur.polyscope.tcp.TCP activeTCP = getTCPByName(selectedTCPName);

		if (activeTCP == null) {
			// getAllTCPs never returns an empty list, so next() always has an element. The name is
			// written back without notifying any listener.
			activeTCP = getAllTCPs().iterator().next();
			selectedTCPName = ((NamedEntity) activeTCP).getName();
		}

		return activeTCP;
	}

	@Override
	@InstallationChangedEvent
	public boolean selectTCP(String name) {
		boolean result = false;
		// The result is true only when the name actually changes. The controller listener is
		// notified either way, so re-selecting the same name still reports the settings.
		if (!EqualsUtil.equals(selectedTCPName, name)) {
			selectedTCPName = name;
			result = true;
		}

		EventNotificationService.notify(InstallationChangesToControllerListener.class,
				new NotificationStrategy<InstallationChangesToControllerListener>() {
					@Override
					public void notify(InstallationChangesToControllerListener listener) {
						listener.tcpSettingsChanged(TCPSettingsImpl.this);
					}
				});

		return result;
	}

	@Override
	public com.ur.polyscope.tcp.TCP getTCPByName(String name) {
		// Iterating a synchronizedList requires holding its lock. The first match wins, so
		// duplicate names resolve to the earliest TCP in the current order.
		synchronized (tcps) {
			for (com.ur.polyscope.tcp.TCP tcp : tcps) {
				if (EqualsUtil.equals(name, ((NamedEntity) tcp).getName()))
					return tcp;
			}
		}

		return null;
	}

	@Override
	public List<com.ur.polyscope.tcp.TCP> getAllTCPs() {
		// all robots have to have at least one TCP
		if (tcps.isEmpty()) {
			this.addNewTCP();
		}

		// The sort works on the shared list itself, so after any call here the order of tcps, and
		// therefore indexOf results, follows TCPComparator.
		Collections.sort(tcps, new TCPComparator());
		return ImmutableList.copyOf(tcps);
	}

	@Override
	public List<TCPContributed> getContributedTCPs() {
		final List<TCPContributed> urCapDefinedTCPs = new ArrayList<>();
		final List<com.ur.polyscope.tcp.TCP> allTCPs = getAllTCPs();

		for (com.ur.polyscope.tcp.TCP tcp : allTCPs) {
			if (tcp instanceof TCPContributed)
				urCapDefinedTCPs.add((TCPContributed) tcp);
		}

		return urCapDefinedTCPs;
	}

	@Override
	public List<com.ur.polyscope.tcp.TCP> getUserDefinedTCPs() {
		final List<com.ur.polyscope.tcp.TCP> userDefinedTCPs = new ArrayList<>();
		final List<com.ur.polyscope.tcp.TCP> allTCPs = getAllTCPs();

		for (com.ur.polyscope.tcp.TCP tcp : allTCPs) {
			if (!(tcp instanceof TCPContributed))
				userDefinedTCPs.add(tcp);
		}

		return userDefinedTCPs;
	}

	@Override
	public com.ur.polyscope.tcp.TCP getTCPByUUID(UUID id) {
		synchronized (tcps) {
			for (com.ur.polyscope.tcp.TCP tcp : tcps) {
				if (EqualsUtil.equals(((HasUUID) tcp).getId(), id))
					return tcp;
			}
		}

		return null;
	}

	@Override
	public com.ur.polyscope.tcp.TCP getActiveTCP() {
		// Checks in order: the selected TCP if its offset matches within epsilon, then the first
		// stored TCP that matches, then the shared undefined TCP carrying the reported offset.
		// When two TCPs share an offset, the selected one wins.
		final RobotState robotState = RobotState.getLatestRobotState();

		final Pose6d activeTcpOffset = robotState.tcpOffset;
		com.ur.polyscope.tcp.TCP result = getSelectedTcpIfEqualTo(activeTcpOffset);
		if (result != null) {
			return result;
		}

		result = getFirstTcpEqualTo(activeTcpOffset);
		if (result != null) {
			return result;
		}

		return getUndefinedActiveTCP(activeTcpOffset, tcpFactory);
	}

	private com.ur.polyscope.tcp.TCP getFirstTcpEqualTo(Pose6d activeTcpOffset) {
		synchronized (tcps) {
			for (com.ur.polyscope.tcp.TCP tcp : tcps) {
				// Iterates tcps directly instead of through getAllTCPs. The order is whatever the
				// last sort left, and no default TCP is created.
				if (TCPOffsetEqualHelper.equalInEpsilon(((TCP) tcp).getOffset(), activeTcpOffset)) {
					return tcp;
				}
			}
		}
		return null;
	}

	private com.ur.polyscope.tcp.TCP getSelectedTcpIfEqualTo(Pose6d activeTcpOffset) {
		final com.ur.polyscope.tcp.TCP selectedTCP = getTCPByName(selectedTCPName);
		
		if (selectedTCP != null) {
			if (TCPOffsetEqualHelper.equalInEpsilon(((TCP) selectedTCP).getOffset(), activeTcpOffset)) {
				return selectedTCP;
			}
		}
		
		return null;
	}

	private static com.ur.polyscope.tcp.TCP getUndefinedActiveTCP(final Pose6d tcpOffset, TCPFactory tcpFactory) {
		if (undefinedActiveTCP == null) {
			// Created once, from the first unmatched offset. After that only its offset is updated
			// silently, so every caller gets the same object.
			undefinedActiveTCP = tcpFactory.createUndefinedTcp(tcpOffset);
		} else {
			undefinedActiveTCP.setOffsetSilently(tcpOffset);
		}
		return undefinedActiveTCP;
	}

	public boolean canGenerateScriptCode() {

		return true;
	}

	public void generatePreambleScript(ScriptWriter writer, ScriptGeneratorLookup scriptGeneratorLookup) {
		// Uses the TCP selected by name, not the active one derived from robot state.
		writer.appendLine(ControllerSocketSender.set_TCP_transform(new Pose6d(getSelectedTCP_Old().getOffsetPose().asArray())));
	}

	@Override
	public com.ur.polyscope.tcp.TCP getSelectedTCP() {

		// The returned wrapper holds the TCP that was active at call time and forwards the offset
		// pose and display name to it. Its setOffset does nothing.
		final com.ur.polyscope.tcp.TCP activeTCP = getActiveTCP();

		return new com.ur.polyscope.tcp.TCP() {

			@Override
			public ToolPosition getOffsetPose() {

				return activeTCP.getOffsetPose();
			}

			public void setOffset(ToolPosition tcpOffset) {
				// do nothing
			}

			@Override
			public String getDisplayName() {

				return activeTCP.getDisplayName();
			}

		};
	}

	/**
	 * Puts exact TCP instances before TCPContributed ones and sorts each group by display name.
	 * Class checks use getClass equality, so subclasses and any other class compare as 0.
	 */
	private static class TCPComparator implements Comparator<Object> {

		@Override
		public int compare(Object o1, Object o2) {

			if (o1.getClass() == TCP.class && o2.getClass() == TCP.class) {
				return ((com.ur.polyscope.tcp.TCP) o1).getDisplayName()
						.compareTo(((com.ur.polyscope.tcp.TCP) o2).getDisplayName());
			}

			if (o1.getClass() == TCPContributed.class && o2.getClass() == TCPContributed.class) {
				return ((com.ur.polyscope.tcp.TCP) o1).getDisplayName()
						.compareTo(((com.ur.polyscope.tcp.TCP) o2).getDisplayName());
			}

			if (o1.getClass() == TCPContributed.class && o2.getClass() == TCP.class) {
				return 1;
			}

			if (o1.getClass() == TCP.class && o2.getClass() == TCPContributed.class) {
				return -1;
			}

			return 0;
		}
		
	}
}
