/*
 * Drives the Move command's TCP row view, taken from the injector by name, through its combo box.
 * The tests set MoveTcpReference domains on the view and select combo box entries. A modify
 * listener collects the MoveTcpReference the view reports after each selection. References are
 * resolved by TCP name through the program's ReferenceService. One Host serves every test, and the
 * setup tree node's label is checked separately.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.ur.lang.naming.NamedEntity;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.MoveTcpReference;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.entities.TCPPresetImpl;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.TCP;
import com.ur.reference.ReferenceService;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The Move command's TCP row (key g5-tcp-reference) and the setup tree node. */
class MoveTcpRowTest {

  private static Host host;
  private static Injector injector;
  /**
   * The modify listener fills this list in order. JUnit gives each test its own instance, so
   * indexes start at 0 in every test.
   */
  private final List<MoveTcpReference> modified = new ArrayList<>();
  private ViewComponent view;
  private JComboBox<?> comboBox;

  @BeforeAll
  static void startHost() throws Exception {
    host = Host.start();
    injector = host.getInjector();
  }

  @AfterAll
  static void stopHost() throws Exception {
    host.stop();
  }

  @BeforeEach
  void createRow() {
    view = injector.getInstance(Key.get(ViewComponent.class, Names.named("g5-tcp-reference")));
    // The listener is attached before any domain is set, so every report the view makes is
    // collected.
    view.setModifyListener(component -> modified.add((MoveTcpReference) component));
    // find returns null when no component has this name, so a renamed combo box would surface as a
    // NullPointerException in the tests.
    comboBox = find(view.asComponent(), G5TcpReferenceView.TCP_COMBO_BOX);
  }

  @Test
  void choosingAnEntryGivesTheCommandsTcpAndShowingACommandSelectsIt() {
    TCP gripper = settings().addNewTCP("Gripper", new Pose6d(0, 0, 0.2, 0, 0, 0));
    // Setting a domain only displays it. The list must hold the two presets at 0 and 1 plus one
    // entry per user-defined TCP, the ignore preset must be selected for false with no reference,
    // and nothing may be reported.
    view.setDomain(new MoveTcpReference(false, null));
    assertSame(TCPPresetImpl.IGNORE_ACTIVE_TCP, comboBox.getItemAt(0));
    assertSame(TCPPresetImpl.USE_ACTIVE_TCP, comboBox.getItemAt(1));
    assertEquals(2 + settings().getUserDefinedTCPs().size(), comboBox.getItemCount());
    assertSame(TCPPresetImpl.IGNORE_ACTIVE_TCP, comboBox.getSelectedItem());
    assertTrue(modified.isEmpty());

    // Each selection reports one MoveTcpReference. USE_ACTIVE_TCP gives true with no reference, a
    // TCP gives false with a reference that dereferences to that same TCP, and IGNORE_ACTIVE_TCP
    // gives false with no reference.
    comboBox.setSelectedItem(TCPPresetImpl.USE_ACTIVE_TCP);
    assertTrue(modified.get(0).isUseActiveTCP());
    assertNull(modified.get(0).getTcpReference());
    comboBox.setSelectedItem(gripper);
    assertFalse(modified.get(1).isUseActiveTCP());
    assertSame(gripper, modified.get(1).getTcpReference().dereference());
    comboBox.setSelectedItem(TCPPresetImpl.IGNORE_ACTIVE_TCP);
    assertNull(modified.get(2).getTcpReference());
    assertFalse(modified.get(2).isUseActiveTCP());

    // A reference resolved by name selects the matching TCP. A name with no TCP, such as Gone, is
    // put at index 0 and selected. None of these setDomain calls report anything, so the count
    // stays at the three selections above.
    view.setDomain(new MoveTcpReference(false, reference("Gripper")));
    assertSame(gripper, comboBox.getSelectedItem());
    TCPReference gone = reference("Gone");
    view.setDomain(new MoveTcpReference(false, gone));
    assertSame(gone, comboBox.getItemAt(0));
    assertSame(gone, comboBox.getSelectedItem());
    assertEquals(3, modified.size());
  }

  @Test
  void useActiveTcpWinsOverAStoredReference() {
    // The stored reference names the selected TCP, but the true flag alone decides the selection.
    view.setDomain(new MoveTcpReference(true, reference(((NamedEntity) settings().getSelectedTCP_Old()).getName())));
    assertSame(TCPPresetImpl.USE_ACTIVE_TCP, comboBox.getSelectedItem());
  }

  @Test
  void setupTreeNodeMadeByTheInjectorShowsTheTcpConfigurationLabel() {
    SetupTcpPositionTreeNode node = injector.getInstance(SetupTcpPositionTreeNode.class);
    // The node's toString must equal the TextResource's tcpConfiguration string.
    assertEquals(injector.getInstance(TextResource.class).tcpConfiguration(), node.toString());
  }

  private static TCPSettings settings() {
    return injector.getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
  }

  private static TCPReference reference(String name) {
    // References come from the ReferenceService bound with the Program annotation and are looked
    // up by name. The tests use this even for a name that has no TCP.
    return injector.getInstance(Key.get(ReferenceService.class, Program.class)).getReference(TCPReference.class, name);
  }

  /**
   * Depth-first search in component order: a child with the name is returned before its own
   * children are searched. The cast assumes the named component is a JComboBox, and null means
   * nothing under root matched.
   */
  private static JComboBox<?> find(Container root, String name) {
    for (Component child : root.getComponents()) {
      if (name.equals(child.getName())) {
        return (JComboBox<?>) child;
      }
      JComboBox<?> found = child instanceof Container ? find((Container) child, name) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
