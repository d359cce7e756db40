/*
 * Tests TCP references against a running Host: references resolved by name in the current and the
 * underway installation, how renaming a TCP reaches registered owners, clearing the handling
 * strategy, and pruning of owners that were garbage-collected. The static fields are filled once
 * in start from the Host's injector and shared by all tests, while settings is replaced before
 * each test by that of a fresh current installation. Owners are registered two ways: a Holder
 * through TCPReferenceOwnerManager, which is handed a new TCPRef when the TCP is renamed, and a
 * Watcher through the handling strategy, which logs each substitution or state change as a string.
 */
package com.ur.polyscope.internaltcp.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.lang.naming.NamingStrategy;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.TCPInternal;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;
import com.ur.reference.Reference;
import com.ur.reference.ReferenceHandlingStrategyImpl;
import com.ur.reference.ReferenceOwner;
import com.ur.reference.ReferenceService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.InstallationSite;

class TCPReferenceTest {

  private static Host host;
  private static Injector injector;
  private static ReferenceService references;
  private static TCPReferenceOwnerManager manager;
  private static TCPReferenceHandlingStrategy handling;
  private static NamingStrategy naming;
  private TCPSettings settings;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
    injector = host.getInjector();
    references = injector.getInstance(Key.get(ReferenceService.class, Program.class));
    manager = injector.getInstance(TCPReferenceOwnerManager.class);
    handling = injector.getInstance(TCPReferenceHandlingStrategy.class);
    // Of all bound NamingStrategy instances only the one whose entity type is TCP is kept, and
    // orElseThrow makes start fail if none is bound, so every rename in these tests goes through
    // that single strategy.
    naming = injector.getInstance(Key.get(new TypeLiteral<Set<NamingStrategy>>() { })).stream()
        .filter(each -> each.getEntityType() == TCP.class).findFirst().orElseThrow();
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  /** Each test works on the TCPSettings of a new current installation. */
  @BeforeEach
  void newInstallation() {
    InstallationSite site = injector.getInstance(InstallationSite.class);
    // beginLoad followed by endLoad(true) makes a new installation current; the TCPSettings is
    // looked up only after endLoad so that it belongs to the new one.
    site.beginLoad();
    site.endLoad(true);
    settings = injector.getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
  }

  @Test
  void referencesToTcpsByName() {
    TCP gripper = (TCP) settings.addNewTCP("Gripper", new Pose6d());
    TCPReference reference = references.getReferenceTo(TCPReference.class, gripper);
    assertSame(gripper, reference.dereference());
    // A TCPRefProvider over the same settings and service yields a reference that resolves to
    // gripper, the TCP added last.
    assertSame(gripper, new TCPRefProvider(settings, references).get().dereference());

    InstallationSite site = injector.getInstance(InstallationSite.class);
    // A load that is begun but not yet ended leaves an underway installation open, and TCPs added
    // to its settings are found by name only through dereferenceInUnderwayInstallation, while
    // dereference looks in the current installation and returns null.
    site.beginLoad();
    TCPSettings underway = injector.getInstance(UnderwayInstallationProvider.class).getUnderwayInstallation()
        .getComponent(TCPSettings.class);
    TCP loaded = (TCP) underway.addNewTCP("Loaded", new Pose6d());
    TCPReference loadedReference = references.getReference(TCPReference.class, "Loaded");
    assertNull(loadedReference.dereference());
    assertSame(loaded, loadedReference.dereferenceInUnderwayInstallation());
    // endLoad(false) ends the load without making the underway installation current, so after it
    // the underway lookup also returns null.
    site.endLoad(false);
    assertNull(loadedReference.dereferenceInUnderwayInstallation());

    Holder holder = new Holder();
    manager.registerTCPReferenceOwner(holder, reference);
    Watcher watcher = new Watcher();
    handling.setOwnedReferences(watcher, List.of(handling.getReferenceTo(gripper)));
    // After the rename the old reference keyed Gripper no longer resolves, the Holder holds a new
    // reference keyed Welder that resolves to the same TCP, and the Watcher logs the substitution
    // as "Gripper -> Welder".
    naming.setName(gripper, "Welder");
    assertNull(reference.dereference());
    assertEquals("Welder", holder.reference.getKey());
    assertSame(gripper, holder.reference.dereference());

    // Together, adding Spare, removing gripper and adding it back leave exactly two "Welder
    // changed" entries after the rename entry.
    settings.addNewTCP("Spare", new Pose6d());
    settings.removeTCP(gripper);
    settings.addTCP(gripper);
    assertEquals(List.of("Gripper -> Welder", "Welder changed", "Welder changed"), watcher.events);
  }

  @Test
  void clearKeepsLivePermanentOwnersUnderTheirCurrentName() {
    TCP probe = (TCP) settings.addNewTCP("Probe", new Pose6d());
    Holder holder = new Holder();
    manager.registerTCPReferenceOwner(holder, references.getReferenceTo(TCPReference.class, probe));
    Watcher watcher = new Watcher();
    handling.setOwnedReferences(watcher, List.of(handling.getReferenceTo(probe)));
    naming.setName(probe, "Sensor");
    // clear drops the Watcher registered through setOwnedReferences, so the second rename is
    // logged no more, but the Holder registered through the manager still follows it to Camera.
    handling.clear();
    naming.setName(probe, "Camera");
    assertEquals("Camera", holder.reference.getKey());
    assertEquals(List.of("Probe -> Sensor"), watcher.events);
  }

  @Test
  void collectedOwnersArePrunedAndOtherRefsIgnored() throws Exception {
    TCP drill = (TCP) settings.addNewTCP("Drill", new Pose6d());
    TCPReference reference = references.getReferenceTo(TCPReference.class, drill);
    // The Holder is created in another method so that nothing in this frame keeps it reachable and
    // only the WeakReference remains.
    WeakReference<Holder> collected = registerUnheldOwner(reference);
    // System.gc is only a request, so it is repeated up to 100 times with 10 ms pauses until the
    // weak reference clears; the assertion below fails if it never does.
    for (int i = 0; i < 100 && collected.get() != null; i++) {
      System.gc();
      Thread.sleep(10);
    }
    assertNull(collected.get());
    handling.setOwnedReferences(new Watcher(), List.of(reference));
    Holder holder = new Holder();
    manager.registerTCPReferenceOwner(holder, reference);
    // The owner map keyed Drill then counts two owners, the Watcher and the new Holder, so the
    // collected Holder no longer counts.
    assertEquals(2, owners("Drill").size());

    Holder foreign = new Holder();
    // ForeignRef is a TCPRef but not a TCPReference, so the rename leaves this owner untouched and
    // its reference stays null.
    manager.registerTCPReferenceOwner(foreign, new ForeignRef("Drill"));
    naming.setName(drill, "Bit");
    assertEquals("Bit", holder.reference.getKey());
    assertNull(foreign.reference);
  }

  private static WeakReference<Holder> registerUnheldOwner(TCPReference reference) {
    Holder holder = new Holder();
    manager.registerTCPReferenceOwner(holder, reference);
    return new WeakReference<>(holder);
  }

  @SuppressWarnings("unchecked")
  private static Collection<ReferenceOwner> owners(String key) throws ReflectiveOperationException {
    Field field = ReferenceHandlingStrategyImpl.class.getDeclaredField("ownerMap");
    field.setAccessible(true);
    return ((Map<String, Collection<ReferenceOwner>>) field.get(handling)).get(key);
  }

  /** A holder of a TCP reference, as the host's program nodes are. */
  private static final class Holder implements TCPInternal {
    /**
     * Null until the manager calls setTCPRef; each rename replaces it with a reference under the
     * new key.
     */
    private TCPRef reference;

    @Override
    public void setTCPRef(TCPRef tcpRef) {
      reference = tcpRef;
    }
  }

  /** An owner that records the changes it is told about. */
  private static final class Watcher implements ReferenceOwner {
    /**
     * Entries appear in the order the calls arrive: "old -> new" for a substitution and "key
     * changed" for a state change.
     */
    private final List<String> events = new ArrayList<>();

    @Override
    public void referenceStateChanged(Reference<?, ?> reference) {
      events.add(reference.getKey() + " changed");
    }

    @Override
    public void substituteReference(Reference<?, ?> original, Reference<?, ?> substitute) {
      events.add(original.getKey() + " -> " + substitute.getKey());
    }

    @Override
    public Collection<Object> getReferenceEntities(Collection<Object> entitiesToExamine) {
      // Hands back the given entities unchanged.
      return entitiesToExamine;
    }
  }

  /** A TCPRef of another kind than TCPReference. */
  private record ForeignRef(String key) implements TCPRef {
    @Override
    public String getKey() {
      return key;
    }

    @Override
    public com.ur.polyscope.tcp.TCP dereference() {
      // Both lookups return null, so this reference never resolves to a TCP.
      return null;
    }

    @Override
    public com.ur.polyscope.tcp.TCP dereferenceInUnderwayInstallation() {
      return null;
    }
  }
}
