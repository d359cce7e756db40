/*
 * Tests TCPService as obtained from a running Host: creating TCPs with and without
 * ContributorInfo, lookups by name, reference and contribution, the ten-metre offset check, TCPs
 * created by contributors while an installation file loads, and resending the selected TCP to
 * controller listeners. The host and service are shared statics, and no new installation is made
 * before each test, so TCPs created in one test stay in the current installation for the next.
 * Load-time behaviour is driven by a TCPObserver, registered through EventNotificationService,
 * that runs an action when the first TCP of the loading settings is added.
 */
package com.ur.polyscope.internaltcp.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.InstallationChangesToControllerListener;
import com.ur.polyscope.tcp.FinalizableTCP;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.TcpControllerEventPublisher;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.InstallationFile;
import standin.InstallationSite;

/** The TCP service the other parts of the host use. */
class TCPServiceImplTest {

  /**
   * An offset of 0.1 along z with no rotation.
   */
  private static final ToolPosition OFFSET = new ToolPosition(new double[] {0, 0, 0.1, 0, 0, 0});
  /**
   * A format string in which %s is replaced by extra tcp elements inside availablePoses; with an
   * empty string the file holds only TCP A, which is also the active pose.
   */
  private static final String ONE_TCP = "<Installation><TCPSettings activePose=\"A\">"
      + "<availablePoses><tcp name=\"A\" offset=\"[0.0, 0.0, 0.0, 0.0, 0.0, 0.0]\"/>%s"
      + "</availablePoses></TCPSettings></Installation>";

  private static Host host;
  private static Injector injector;
  private static TCPService service;

  @TempDir
  Path dir;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
    injector = host.getInjector();
    service = injector.getInstance(TCPService.class);
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  private static TCPSettings settings() {
    // Looked up on each call, so after a load has made a new installation current the settings of
    // that one are returned.
    return injector.getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
  }

  private static List<String> keys(Collection<TCPRef> refs) {
    return refs.stream().map(TCPRef::getKey).collect(Collectors.toList());
  }

  /** Runs the action once, inside the load, when the first TCP is added to the loading settings. */
  private static Subscription onFirstTcpLoaded(Runnable action) {
    // The done flag makes the action run once although the load adds more TCPs; the listener stays
    // registered until the returned Subscription is disposed.
    return EventNotificationService.addListener(TCPObserver.class, new TCPObserver() {
      private boolean done;

      @Override
      public void added(TCP tcp) {
        if (!done) {
          done = true;
          action.run();
        }
      }

      @Override
      public void removed(TCP tcp) {
      }

      @Override
      public void nameChanged(TCP entity, String oldName, String newName) {
      }
    });
  }

  @Test
  void createsAndFindsTcpsAndDeregistersOnlyContributedOnes() {
    ContributorInfo info = new ContributorInfo("owner", "grip", "Owner");
    TCP tool = (TCP) service.createTCP("Tool", OFFSET);
    // Asking for a name already in use gives Tool_1 instead of failing.
    TCP second = (TCP) service.createTCP("Tool", OFFSET);
    TCP gripper = (TCP) service.createTCP("Gripper", OFFSET, info);

    assertEquals("Tool_1", second.getName());
    assertInstanceOf(TCPContributed.class, gripper);
    assertTrue(keys(service.getTCPs()).containsAll(List.of("Tool", "Tool_1", "Gripper")));
    assertSame(tool, service.getTCPByName("Tool").dereference());
    assertEquals("Tool_1", service.getTCPRef(second).getKey());
    // The lookup by contribution matches here although the third field differs, while a different
    // second field finds nothing.
    assertEquals("Gripper",
        service.getTCPByContributionInfo(new ContributorInfo("owner", "grip", "Renamed")).getKey());
    assertNull(service.getTCPByContributionInfo(new ContributorInfo("owner", "other", "Owner")));
    assertEquals(List.of("Gripper"), keys(service.getContributedTCPsByOwnerId("owner")));
    // A null owner id gives an empty list.
    assertEquals(List.of(), keys(service.getContributedTCPsByOwnerId(null)));

    // deregisterTCP returns false for a user-created TCP and leaves it in the settings, and true
    // for a contributed one, which is removed.
    assertFalse(service.deregisterTCP(tool));
    assertTrue(service.deregisterTCP(gripper));
    assertSame(tool, settings().getTCPByName("Tool"));
    assertNull(settings().getTCPByName("Gripper"));
  }

  @Test
  void acceptsOffsetsWithinTenMetresOnEachAxis() {
    // Exactly 10 and -10 pass; 10.5 on x and -10.01 on z fail.
    assertTrue(service.isValid(new ToolPosition(new double[] {10, -10, 10, 9, 9, 9})));
    assertFalse(service.isValid(new ToolPosition(new double[] {10.5, 0, 0, 0, 0, 0})));
    assertFalse(service.isValid(new ToolPosition(new double[] {0, 0, -10.01, 0, 0, 0})));
  }

  @Test
  void tcpCreatedDuringLoadBecomesRealAfterItOrIsDroppedWhenItFails() throws Exception {
    ContributorInfo kept = new ContributorInfo("late", "kept", "Late");
    ContributorInfo removed = new ContributorInfo("late", "removed", "Late");
    List<Object> seen = new ArrayList<>();
    List<com.ur.polyscope.tcp.TCP> finalized = new ArrayList<>();
    // Each call adds two entries to seen: the placeholder that createTCP returns during the load
    // and the delayed TCP looked up by the same info; the finalize callback records what the
    // placeholder becomes.
    Consumer<ContributorInfo> create = info -> {
      com.ur.polyscope.tcp.TCP placeholder = service.createTCP("Late", OFFSET, info);
      ((FinalizableTCP) placeholder).setFinalizeCallback(finalized::add);
      seen.add(placeholder);
      seen.add(service.getDelayedTCPByContributionInfo(info));
    };
    // With kept and then removed, seen becomes kept placeholder, kept lookup, removed placeholder,
    // removed lookup, and the result of removeDelayedTCP; so index 2 is the removed placeholder
    // and index 4 is that result.
    Subscription subscription = onFirstTcpLoaded(() -> {
      create.accept(kept);
      create.accept(removed);
      seen.add(service.removeDelayedTCP((com.ur.polyscope.tcp.TCP) seen.get(2)));
    });
    File good = Files.writeString(dir.resolve("a.xml"), String.format(ONE_TCP, "")).toFile();
    InstallationFile.load(injector, good);
    subscription.dispose();

    assertSame(seen.get(0), seen.get(1));
    assertSame(seen.get(2), seen.get(3));
    assertEquals(true, seen.get(4));
    // After the successful load only the kept placeholder was finalized, into a TCPContributed now
    // in the new settings under the name Late, and the delayed lookup for it returns null.
    assertEquals(1, finalized.size());
    assertInstanceOf(TCPContributed.class, finalized.get(0));
    assertSame(finalized.get(0), settings().getTCPByName("Late"));
    assertNull(service.getDelayedTCPByContributionInfo(kept));

    finalized.clear();
    InstallationSite site = injector.getInstance(InstallationSite.class);
    // Saving clears the dirty flag, so the assertTrue after the failed load shows that
    // removeDelayedTCP set it.
    InstallationFile.save(injector, dir.resolve("saved.xml").toFile(), null);
    assertFalse(site.isDirty());
    ContributorInfo dropped = new ContributorInfo("late", "dropped", "Late");
    subscription = onFirstTcpLoaded(() -> {
      create.accept(removed);
      service.removeDelayedTCP(service.getDelayedTCPByContributionInfo(removed));
      create.accept(dropped);
    });
    // This file differs from the good one only by the extra tcp element with id bad, and loading
    // it throws IllegalArgumentException after the observer's action has run.
    File bad = Files.writeString(dir.resolve("b.xml"), String.format(ONE_TCP,
        "<tcp id=\"bad\" name=\"B\" offset=\"[0.0, 0.0, 0.0, 0.0, 0.0, 0.0]\"/>")).toFile();
    assertThrows(IllegalArgumentException.class, () -> InstallationFile.load(injector, bad));
    subscription.dispose();
    // Marked by removeDelayedTCP alone: the failed load finalized nothing.
    assertTrue(site.isDirty());
    // After the failed load the delayed TCP created during it is gone and no finalize callback was
    // called.
    assertNull(service.getDelayedTCPByContributionInfo(dropped));
    assertEquals(List.of(), finalized);
  }

  @Test
  void resendsOnlyTheSelectedTcp() {
    TCPSettings settings = settings();
    TCP selected = (TCP) settings.getSelectedTCP_Old();
    TCP other = (TCP) service.createTCP("Other", OFFSET);
    List<TCPSettings> sent = new ArrayList<>();
    Subscription subscription = EventNotificationService.addListener(
        InstallationChangesToControllerListener.class,
        new InstallationChangesToControllerListener() {
          @Override
          public void tcpSettingsChanged(TCPSettings tcpSettings) {
            sent.add(tcpSettings);
          }

          @Override
          public void toolPayloadChanged(TCPSettings tcpSettings) {
          }
        });
    // The service must also implement TcpControllerEventPublisher for this cast to work.
    TcpControllerEventPublisher publisher = (TcpControllerEventPublisher) service;
    // Only the call for the selected TCP reaches the listener, once, with the current settings,
    // and the selection stays unchanged.
    publisher.fireUpdateIfDefaultTCP(other);
    publisher.fireUpdateIfDefaultTCP(selected);
    subscription.dispose();

    assertEquals(List.of(settings), sent);
    assertSame(selected, settings.getSelectedTCP_Old());
  }
}
