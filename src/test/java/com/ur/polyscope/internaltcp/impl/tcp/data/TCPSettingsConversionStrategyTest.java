/*
 * Saves TCP settings with an installation file and loads them back through InstallationFile,
 * checking that the loaded TCPSettings matches the saved one. A load swaps in a new TCPSettings
 * object, so the tests compare a text description of each TCP rather than identity. Hand-written
 * XML covers an older element name, a payload stored on that element, nested unknown children,
 * contributor info, and a file whose bad TCP id makes the load fail without replacing the current
 * installation.
 */
package com.ur.polyscope.internaltcp.impl.tcp.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.inject.Injector;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.TcpReferenceComponent;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.InstallationFile;
import standin.PayloadRegistry;

/** The TCPs are saved with the installation and loaded back, old files included. */
class TCPSettingsConversionStrategyTest {

  private static Host host;
  private static Injector injector;

  /**
   * JUnit gives each test its own temporary directory, and file writes installation.xml into it.
   */
  @TempDir
  Path dir;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
    injector = host.getInjector();
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  /**
   * Reads the current installation's TCPSettings; the object changes after each successful load,
   * so call this again instead of keeping the result.
   */
  private static TCPSettings settings() {
    return injector.getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
  }

  /**
   * Joins one line per TCP: id, name, offset and, for a contributed TCP, the contributor's owner
   * id, id and display name. Two settings compare equal when these match in the same order.
   */
  private static String describe(TCPSettings settings) {
    return settings.getAllTCPs().stream().map(t -> {
      TCP tcp = (TCP) t;
      String info = "";
      if (tcp instanceof TCPContributed) {
        ContributorInfo c = ((TCPContributed) tcp).getContributorInfo();
        info = c.getOwnerId() + "/" + c.getId() + "/" + c.getOwnerDisplayName();
      }
      return tcp.getId() + " " + tcp.getName() + " " + tcp.getOffset() + " " + info;
    }).collect(Collectors.joining("\n"));
  }

  /**
   * Overwrites installation.xml in the test's directory and returns it as a File.
   */
  private File file(String xml) throws Exception {
    return Files.writeString(dir.resolve("installation.xml"), xml).toFile();
  }

  @Test
  void savedTcpsAndSelectionLoadBack() throws Exception {
    TCPService service = injector.getInstance(TCPService.class);
    // One user TCP and one contributed TCP, so that both kinds go through the save and the load.
    service.createTCP("Tool", new ToolPosition(new double[] {0, 0, 0.1, 0, 0, 0.5}));
    service.createTCP("Gripper", new ToolPosition(new double[] {0.01, 0, 0.2, 0, 0, 0}),
        new ContributorInfo("owner", "gripper", "Owner"));
    TCPSettings saved = settings();
    saved.selectTCP("Tool");
    TcpReferenceComponent setTcp =
        new TcpReferenceComponent((TCPReference) service.getTCPRef("Tool"));
    File file = dir.resolve("saved.xml").toFile();

    // The Set TCP node is saved with the file and must come back equal, so its reference survives
    // the round trip.
    InstallationFile.save(injector, file, setTcp);
    assertEquals(setTcp, InstallationFile.load(injector, file));

    TCPSettings loaded = settings();
    // The load replaces the settings object, and the ids, offsets, contributor details and
    // selection must all be restored.
    assertNotSame(saved, loaded);
    assertEquals(describe(saved), describe(loaded));
    assertEquals("Tool", ((TCP) loaded.getSelectedTCP_Old()).getName());
  }

  @Test
  void oldFileUnderClassNameAliasGivesDefaultPayloadAndReadsNestedNodes() throws Exception {
    // The settings element uses an older class name as its tag, and its toolPayload and
    // centerOfGravity attributes become the installation's default payload.
    InstallationFile.load(injector, file("<Installation>"
        + "<com.ur.view.tcp.domain.TCPSettingsImpl activePose=\"Tip\" toolPayload=\"1.5\""
        + " centerOfGravity=\"[0.0, 0.0, 0.05]\"><availablePoses>"
        + "<tcp name=\"Flange\" offset=\"[0.0, 0.0, 0.0, 0.0, 0.0, 0.0]\"><note><x/></note></tcp>"
        + "<tcp name=\"Probe\" offset=\"[0.0, 0.0, 0.1, 0.0, 0.0, 0.0]\">"
        + "<ContributorInfo ownerId=\"o\" id=\"p\"/></tcp>"
        + "<tcp name=\"Tip\" offset=\"[0.0, 0.0, 0.2, 0.0, 0.0, 0.0]\"/>"
        + "</availablePoses></com.ur.view.tcp.domain.TCPSettingsImpl></Installation>"));

    // The payload is named Payload; its mass 1.5 and centre-of-gravity z 0.05 come from the
    // attributes.
    PayloadRegistry.Payload payload =
        injector.getInstance(PayloadRegistry.class).getInstallationDefaultPayload();
    assertEquals("Payload", payload.getName());
    assertEquals(1.5, payload.getMass().asDouble());
    assertEquals(0.05, payload.getCentreOfGravity().z);

    TCPSettings loaded = settings();
    // A child that is not ContributorInfo leaves a user TCP; a missing attribute reads as null.
    assertEquals(TCP.class, loaded.getTCPByName("Flange").getClass());
    assertEquals(new ContributorInfo("o", "p", null),
        ((TCPContributed) loaded.getTCPByName("Probe")).getContributorInfo());
    // Tip has no id attribute but gets one on load, and activePose selects it by name.
    assertEquals(0.2, ((TCP) loaded.getTCPByName("Tip")).getOffset().toArray()[2]);
    assertNotNull(((TCP) loaded.getTCPByName("Tip")).getId());
    assertEquals("Tip", ((TCP) loaded.getSelectedTCP_Old()).getName());
  }

  @Test
  void failedLoadKeepsOldInstallationAndTellsListeners() throws Exception {
    TCPSettings before = settings();
    List<String> events = new ArrayList<>();
    Subscription subscription = EventNotificationService.addListener(
        InstallationStateListener.class, new InstallationStateListener.Template() {
          @Override
          public void installationLoadFailed() {
            events.add("failed");
          }
        });
    // An id that is not a UUID makes the load throw IllegalArgumentException.
    File bad = file("<Installation><TCPSettings activePose=\"A\"><availablePoses>"
        + "<tcp id=\"not-a-uuid\" name=\"A\" offset=\"[0.0, 0.0, 0.0, 0.0, 0.0, 0.0]\"/>"
        + "</availablePoses></TCPSettings></Installation>");

    assertThrows(IllegalArgumentException.class, () -> InstallationFile.load(injector, bad));
    // The listener is removed before the checks, so it hears nothing from later loads.
    subscription.dispose();

    // The installation from before the failed load stays in place, and the listener heard exactly
    // one failure.
    assertSame(before, settings());
    assertEquals(List.of("failed"), events);
  }
}
