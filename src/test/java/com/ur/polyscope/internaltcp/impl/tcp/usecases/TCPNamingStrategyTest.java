/*
 * Tests the naming strategy registered for TCP entities together with the NamingService and the
 * TCPSettings of the current installation. One Host is started for the whole class, and its
 * injector supplies the service and the strategy. Before each test a fresh installation is loaded
 * and a TCPObserver is subscribed to record renames; the subscription is disposed after each test.
 * The tests cover names becoming used when TCPs are added, renames that get a suffix or record no
 * change, a name freed by removal, and a rename to the TCP's own name.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.lang.naming.NamedEntitySource;
import com.ur.lang.naming.NamingService;
import com.ur.lang.naming.NamingStrategy;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPObserver;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.InstallationSite;

class TCPNamingStrategyTest {

  private static Host host;
  private static NamingService naming;
  private static NamingStrategy strategy;
  /**
   * JUnit makes a new test instance for each test method, so this list starts empty in every test.
   */
  private final List<String> renames = new ArrayList<>();
  private Subscription subscription;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
    Injector injector = host.getInjector();
    naming = injector.getInstance(NamingService.class);
    // The injector provides all naming strategies as a Set. The one whose entity type is TCP is
    // picked, and orElseThrow fails the setup if none is bound.
    strategy = injector.getInstance(Key.get(new TypeLiteral<Set<NamingStrategy>>() { })).stream()
        .filter(each -> each.getEntityType() == TCP.class).findFirst().orElseThrow();
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  /** A new current installation, and an observer that records "tcp: old -> new" for each rename. */
  @BeforeEach
  void newInstallationAndObserver() {
    InstallationSite site = host.getInjector().getInstance(InstallationSite.class);
    // Loading a new installation before each test means names used by an earlier test, such as
    // Gripper, are not still taken here.
    site.beginLoad();
    site.endLoad(true);
    subscription = EventNotificationService.addListener(TCPObserver.class, new TCPObserver() {
      @Override
      public void nameChanged(TCP tcp, String oldName, String newName) {
        // tcp.getName() is read when the event arrives, so it shows the name after the change. For
        // example, Probe renamed to Gripper_1 is recorded as "Gripper_1: Probe -> Gripper_1".
        renames.add(tcp.getName() + ": " + oldName + " -> " + newName);
      }

      @Override
      public void added(TCP tcp) {
      }

      @Override
      public void removed(TCP tcp) {
      }
    });
  }

  @AfterEach
  void removeObserver() {
    // Disposing the subscription stops this observer from adding to the list of a finished test
    // instance.
    subscription.dispose();
  }

  @Test
  void tcpNames() {
    TCPSettings settings = settings();
    TCP gripper = (TCP) settings.addNewTCP("Gripper", new Pose6d());
    TCP probe = new TCP(UUID.randomUUID(), "Probe", new Pose6d());
    settings.addTCP(probe);
    assertTrue(naming.isNameUsed(TCP.class, "Gripper"));
    assertTrue(naming.isNameUsed(TCP.class, "Probe"));

    // Traced against the expected list: " 1! " records no rename. "Gripper" is already used by the
    // other TCP, so probe becomes Gripper_1. The gripper's rename to the unused name Welder is
    // kept as given.
    strategy.setName(probe, " 1! ");
    strategy.setName(probe, "Gripper");
    strategy.setName(gripper, "Welder");
    assertEquals(List.of("Gripper_1: Probe -> Gripper_1", "Welder: Gripper -> Welder"), renames);
  }

  @Test
  void anInstallationWithoutTcpSettingsNamesNoneAndARemovedTcpFreesItsName() {
    // In the fresh installation the source lists nothing, and lookup.get confirms that no
    // TCPSettings exists yet. settings() below then obtains one through getComponent.
    NamedEntitySource source = host.getInjector().getInstance(NamedTCPSource.class);
    assertEquals(List.of(), List.copyOf(source.getNamedEntities()));
    InstallationComponentLookup lookup = host.getInjector().getInstance(InstallationComponentLookup.class);
    assertFalse(lookup.get(TCPSettings.class).isPresent());

    TCPSettings settings = settings();
    settings.addNewTCP("Drill", new Pose6d());
    TCP camera = (TCP) settings.addNewTCP("Camera", new Pose6d());
    // Removing Camera must release its name, so makeUniqueName hands back "Camera" unchanged
    // rather than a suffixed form such as Gripper_1.
    settings.removeTCP(camera);
    assertFalse(naming.isNameUsed(TCP.class, "Camera"));
    assertEquals("Camera", naming.makeUniqueName(TCP.class, "Camera"));
  }

  @Test
  void renamingToTheOwnNameChangesNothing() {
    TCP bit = (TCP) settings().addNewTCP("Bit", new Pose6d());
    // Setting the current name again keeps the name and fires no nameChanged event, so renames
    // stays empty.
    strategy.setName(bit, "Bit");
    assertEquals("Bit", bit.getName());
    assertEquals(List.of(), renames);
  }

  private static TCPSettings settings() {
    // The settings are looked up on every call, so each call reaches the installation loaded for
    // the running test.
    return host.getInjector().getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
  }
}
