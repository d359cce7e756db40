/*
 * Drives the "Set TCP" program node through its view, bound under the name tcp-reference, and
 * checks the TcpReferenceComponent model that the view hands back. Each test gets a fresh view
 * whose modify listener keeps the latest component in node; its checkbox and combo box are found
 * by walking the Swing tree. The tests cover turning the node on and off, the script it writes,
 * how a reference to a TCP missing from the settings is shown and judged, and how reference
 * substitution treats identity and the enabled flag.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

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
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.tcp.TCP;
import com.ur.polyscope.viewfacade.program.SubstituteReference;
import com.ur.reference.ReferenceService;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The "Set TCP" program node, its view (key tcp-reference) and its model. */
class SetTcpNodeTest {

  private static Host host;
  private static Injector injector;
  private ViewComponent view;
  private TcpReferenceComponent node;
  private JCheckBox checkBox;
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
  void showNewNode() {
    view = injector.getInstance(Key.get(ViewComponent.class, Names.named("tcp-reference")));
    // The view reports each edit by passing a new component, and keeping the last one lets the
    // tests inspect the model after each click.
    view.setModifyListener(component -> node = (TcpReferenceComponent) component);
    view.setDomain(injector.getInstance(Key.get(DomainComponent.class, Names.named("tcp-reference"))));
    // find picks the first checkbox and the first combo box met in a depth-first walk of the view.
    checkBox = find(view.asComponent(), JCheckBox.class);
    comboBox = find(view.asComponent(), JComboBox.class);
  }

  @Test
  void checkedNodeSetsTheChosenTcpAndWritesIt() {
    TCPSettings settings = settings();
    TCP gripper = settings.addNewTCP("Gripper", new Pose6d(0.01, 0, 0.1, 0, 0, 0));
    // A new node starts unchecked, with the TCP choice disabled.
    assertFalse(checkBox.isSelected());
    assertFalse(comboBox.isEnabled());

    // Checking the box makes the node refer by name to the installation's currently selected TCP.
    checkBox.doClick();
    assertEquals(name(settings.getSelectedTCP_Old()), node.tcpReference().getKey());
    comboBox.setSelectedItem(gripper);
    assertSame(gripper, node.tcpReference().dereference());
    assertTrue(node.isDefined());
    // The enabled node writes set_tcp with the chosen TCP's offset as a pose literal.
    ScriptWriter writer = new ScriptWriter();
    node.writeScript(writer);
    assertEquals("set_tcp(p[0.01, 0.0, 0.1, 0.0, 0.0, 0.0])\n", writer.getScript());

    // Unchecking drops the reference entirely, and the node then writes no script.
    checkBox.doClick();
    assertNull(node.tcpReference());
    assertFalse(comboBox.isEnabled());
    writer = new ScriptWriter();
    node.writeScript(writer);
    assertEquals("", writer.getScript());
  }

  @Test
  void referenceToAGoneTcpIsShownAtTheTopAndLeavesTheNodeUndefined() {
    TCPReference gone = reference("Gone");
    List<DomainComponent> told = new ArrayList<>();
    view.setModifyListener(told::add);
    // The loaded component's reference names no TCP in the settings. The view answers with a
    // component that has enabled set to true and holds the same reference.
    view.setDomain(new TcpReferenceComponent(gone));
    assertEquals(new TcpReferenceComponent(true, gone), told.get(0));
    assertTrue(checkBox.isSelected());
    // The unresolved reference is put first in the combo box and selected.
    assertSame(gone, comboBox.getItemAt(0));
    assertSame(gone, comboBox.getSelectedItem());
    // An enabled node whose reference does not resolve is undefined. The same reference on a
    // disabled node counts as defined, and an enabled node naming the selected TCP is defined.
    assertFalse(new TcpReferenceComponent(true, gone).isDefined());
    assertTrue(new TcpReferenceComponent(false, gone).isDefined());
    assertTrue(new TcpReferenceComponent(true, reference(name(settings().getSelectedTCP_Old()))).isDefined());
  }

  @Test
  void substitutionReplacesOnlyTheNodesOwnReferenceAndKeepsEnabled() {
    TCPReference old = reference("Old");
    TCPReference renamed = reference("Renamed");
    TcpReferenceComponent disabled = new TcpReferenceComponent(false, old);

    // The reference passed in is the node's own, so a substitution is requested and the enabled
    // flag (false) carries into the new component.
    SubstituteReference answer = disabled.substituteReference(old, renamed);
    assertTrue(answer.isSubstitutionRequested());
    assertEquals(new TcpReferenceComponent(false, renamed), answer.getComponent());

    // A reference looked up again under the same name does not match. No substitution is
    // requested, and the node itself comes back.
    answer = disabled.substituteReference(reference("Old"), renamed);
    assertFalse(answer.isSubstitutionRequested());
    assertSame(disabled, answer.getComponent());
  }

  private static TCPSettings settings() {
    return injector.getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
  }

  /**
   * Reads the name that references use as their key, through NamedEntity.
   */
  private static String name(TCP tcp) {
    return ((NamedEntity) tcp).getName();
  }

  /**
   * Gets a program reference by name; as "Gone" shows, the name need not belong to an existing
   * TCP.
   */
  private static TCPReference reference(String name) {
    return injector.getInstance(Key.get(ReferenceService.class, Program.class)).getReference(TCPReference.class, name);
  }

  /**
   * Depth-first search that tests each child before descending into it, and returns the first
   * component of the type, or null if there is none.
   */
  private static <T> T find(Container root, Class<T> type) {
    for (Component child : root.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
      T found = child instanceof Container ? find((Container) child, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
