/*
 * Exercises the TCP configuration tab as the host window would: each test takes a
 * TCPConfigurationTabImpl from the injector, enters it, and works its widgets through clicks and
 * typed values, finding them by component name or by predicate. One Host serves all the tests, so
 * TCPs that a test adds are removed before it ends, and every script the robot receives is
 * collected in scripts. The tests cover adding, renaming, applying and removing TCPs; unit
 * conversion of edits; field limits; contributed TCPs; the last user TCP; menu entries; refresh
 * after an installation load; and teaching without power. Name dialogs are modal, so rename clicks
 * are posted to the event thread while answerNameDialog answers from the test thread.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.menu.InstallationMenuContribution;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentation;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.card.ShowIconListener;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.number.NumberField;
import com.ur.swing.renderers.contributed.ContributedHeading;
import com.ur.util.event.EventNotificationService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Robot;

/** The TCP configuration screen, from the injector, entered as the host window does. */
class TCPConfigurationScreenTest {

  private static Host host;
  private static Injector injector;
  private static TextResource text;
  /**
   * This is static because the script listener is added once for the whole class; a test clears it
   * just before the step it checks.
   */
  private static final List<String> scripts = new ArrayList<>();
  private TCPConfigurationTabImpl tab;
  private JComboBox<?> tcps;

  @BeforeAll
  static void startHost() throws Exception {
    host = Host.start();
    injector = host.getInjector();
    text = injector.getInstance(TextResource.class);
    injector.getInstance(Robot.class).addScriptListener(scripts::add);
  }

  @AfterAll
  static void stopHost() throws Exception {
    host.stop();
  }

  @BeforeEach
  void enterScreen() {
    tab = injector.getInstance(TCPConfigurationTabImpl.class);
    // A TCP added straight into the settings shows in the list only after exit and enter, as the
    // contributed-TCP test does.
    tab.enter(null);
    tcps = (JComboBox<?>) find(TCPConfigurationTab.AVAILABLE_TCPS);
  }

  @Test
  void addRenameApplyAndRemoveATcp() throws Exception {
    TCP first = (TCP) settings().getSelectedTCP_Old();
    // Adding a TCP selects it in the list and stores it among the user-defined TCPs.
    click(TCPConfigurationTab.ADD_TCP);
    TCP added = (TCP) tcps.getSelectedItem();
    assertNotSame(first, added);
    assertTrue(settings().getUserDefinedTCPs().contains(added));

    // The rename click opens a modal dialog that blocks its thread, so it runs on the event thread
    // while this thread answers the dialog.
    SwingUtilities.invokeLater(() -> click(TCPConfigurationTab.RENAME_TCP));
    // "1st" is refused. The next call answers the dialog shown again, whose prompt is the
    // illegal-name text, with "Gripper".
    answerNameDialog("1st");
    assertEquals(text.illegalName(), answerNameDialog("Gripper"));
    // Lets the event thread finish the rename before the name is read.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("Gripper", added.getName());

    added.setOffset(new Pose6d(0, 0, 0.15, 0, 0, 0));
    scripts.clear();
    // Apply sends the robot one section whose body is set_tcp with the new offset, makes this TCP
    // the selected one, and then disables Apply.
    click(TCPConfigurationTab.APPLY_SELECTED_TCP);
    assertSame(added, settings().getSelectedTCP_Old());
    assertEquals(List.of("sec setTCPTransform():\n  set_tcp(p[0.0, 0.0, 0.15, 0.0, 0.0, 0.0])\nend\n"), scripts);
    assertFalse(find(TCPConfigurationTab.APPLY_SELECTED_TCP).isEnabled());

    click(TCPConfigurationTab.REMOVE_TCP);
    assertFalse(settings().getAllTCPs().contains(added));
    // After the removal, the list's selection follows the settings' selected TCP.
    assertSame(settings().getSelectedTCP_Old(), tcps.getSelectedItem());
  }

  @Test
  void editsAreWrittenToTheTcpAndTheRotationRepresentationConvertsThem() {
    TCP tcp = (TCP) tcps.getSelectedItem();
    // X is entered in millimetres, so 25 is stored as 0.025 m; under the first rotation
    // representation, 0.1 is stored as typed.
    type(TCPConfigurationTab.X_AXIS, "25");
    type(TCPConfigurationTab.ROTATION_X, "0.1");
    assertEquals(0.025, tcp.getOffset().getX(), 1e-9);
    assertEquals(0.1, tcp.getOffset().getRX(), 1e-9);
    NumberField x = (NumberField) find(TCPConfigurationTab.X_AXIS);
    // Emptying X and then confirming another field leaves X's stored value at 0.025.
    x.selectAll();
    x.replaceSelection("");
    type(TCPConfigurationTab.Y_AXIS, "5");
    assertEquals(0.025, tcp.getOffset().getX(), 1e-9);

    // The rotation unit combo is the one whose selected item is a RotationRepresentation.
    JComboBox<?> units = (JComboBox<?>) find(c -> c instanceof JComboBox
        && ((JComboBox<?>) c).getSelectedItem() instanceof RotationRepresentation);
    // Index 1 shows the 0.1 rad rotation as 5.73, which is 5.7296 degrees rounded to two places;
    // 90 typed there is stored as pi/2.
    units.setSelectedIndex(1);
    assertEquals(5.73, Double.parseDouble(((NumberField) find(TCPConfigurationTab.ROTATION_X)).getText()));
    type(TCPConfigurationTab.ROTATION_X, "90");
    assertEquals(Math.PI / 2, tcp.getOffset().getRX(), 1e-9);
  }

  @Test
  void axisBeyondTenMetresIsRefusedAndExtraDecimalsOnlyWarn() {
    TCP tcp = (TCP) tcps.getSelectedItem();
    double y0 = tcp.getOffset().getY();
    // 10000.5 mm is past the 10 m limit and leaves the offset unchanged. 12.345 mm has more
    // decimals than allowed but is still stored, as 0.012345 m.
    type(TCPConfigurationTab.Y_AXIS, "10000.5");
    assertEquals(y0, tcp.getOffset().getY());
    type(TCPConfigurationTab.Y_AXIS, "12.345");
    assertEquals(0.012345, tcp.getOffset().getY(), 1e-12);
  }

  @Test
  void renameRefusesAUsedOrTooLongName() throws Exception {
    click(TCPConfigurationTab.ADD_TCP);
    TCP added = (TCP) tcps.getSelectedItem();
    // The first user TCP's name is already taken, so renaming to it is refused.
    String used = ((TCP) settings().getUserDefinedTCPs().get(0)).getName();
    SwingUtilities.invokeLater(() -> click(TCPConfigurationTab.RENAME_TCP));
    // Each answer returns the prompt of the dialog it answered. After the used name, the dialog
    // comes back with the name-in-use text; after 31 characters, with the 30-character limit text;
    // the added TCP's own name ends the dialog.
    answerNameDialog(used);
    assertEquals(text.nameIsAlreadyUsed(), answerNameDialog("A".repeat(31)));
    assertEquals(text.maximumTextLength(30), answerNameDialog(added.getName()));
    SwingUtilities.invokeAndWait(() -> { });
    // Removes the added TCP so the next tests see the settings unchanged.
    click(TCPConfigurationTab.REMOVE_TCP);
  }

  @Test
  void contributedTcpIsListedUnderItsOwnerReadOnlyAndNotRemovable() {
    // Added straight into the settings, so the tab is exited and entered again to rebuild its
    // list.
    TCP contributed = (TCP) settings().addNewTCP("Vacuum", new Pose6d(),
        new ContributorInfo("acme.tools", "vacuum", "Acme"));
    tab.exit();
    tab.enter(null);
    // The contributed TCP follows a heading with its owner's display name, and that heading's
    // index equals the number of user TCPs, so it comes right after them.
    int at = ((DefaultComboBoxModel<?>) tcps.getModel()).getIndexOf(contributed);
    assertEquals(new ContributedHeading("Acme"), tcps.getItemAt(at - 1));
    assertEquals(settings().getUserDefinedTCPs().size(), at - 1);
    tcps.setSelectedItem(contributed);
    // The offset fields, rename, remove and teach are all disabled for a contributed TCP; each
    // name doubles as the assertion message.
    for (String name : List.of(TCPConfigurationTab.X_AXIS, TCPConfigurationTab.ROTATION_Z,
        TCPConfigurationTab.RENAME_TCP, TCPConfigurationTab.REMOVE_TCP, TCPConfigurationTab.TEACH_POSITION)) {
      assertFalse(find(name).isEnabled(), name);
    }
    settings().removeTCP(contributed);
  }

  @Test
  void lastUserDefinedTcpCannotBeRemoved() {
    // Removes user TCPs through the screen, always the second one, until one is left.
    while (settings().getUserDefinedTCPs().size() > 1) {
      tcps.setSelectedItem(settings().getUserDefinedTCPs().get(1));
      click(TCPConfigurationTab.REMOVE_TCP);
    }
    assertFalse(find(TCPConfigurationTab.REMOVE_TCP).isEnabled());
    // Removing that last one directly through the settings is refused as well, and the count stays
    // at 1.
    settings().removeTCP(settings().getUserDefinedTCPs().get(0));
    assertEquals(1, settings().getUserDefinedTCPs().size());
  }

  @Test
  void bothMenuEntriesOpenThisScreenAndTheTcpEntryFollowsItsIcon() {
    // Gets every MenuExtension bound into the set. Each must open this screen, and their names
    // together are the TCP and general installation titles.
    Set<MenuExtension> entries = injector.getInstance(Key.get(new TypeLiteral<Set<MenuExtension>>() { }));
    Set<Object> names = new HashSet<>();
    for (MenuExtension entry : entries) {
      ShowScreenActionImpl action = (ShowScreenActionImpl) ((InstallationMenuContribution) entry.create()).getAction();
      assertSame(TCPConfigurationTabImpl.class, action.getScreenClass());
      names.add(action.getValue("Name"));
    }
    assertEquals(Set.of(text.tcp(), text.generalInstallationTab()), names);

    Icon icon = TcpImageResource.defaultIcon();
    // An icon event for this tab sets the small icon of the TCP menu entry; an event for another
    // component with a null icon leaves it as it is.
    EventNotificationService.notify(ShowIconListener.class, l -> l.setIcon(tab, icon));
    EventNotificationService.notify(ShowIconListener.class, l -> l.setIcon(new JComboBox<>(), null));
    assertSame(icon, injector.getInstance(TCPConfigurationMenuExtension.class).getValue("SmallIcon"));
  }

  @Test
  void screenRefreshesAfterAnInstallationLoad() throws Exception {
    RobotInstallationSite site = injector.getInstance(RobotInstallationSite.class);
    // A TCP added without the tab's knowledge is missing from its list until an installationLoaded
    // notification, handled on the event thread, refreshes the list.
    TCP behindItsBack = (TCP) settings().addNewTCP();
    assertEquals(-1, ((DefaultComboBoxModel<?>) tcps.getModel()).getIndexOf(behindItsBack));
    EventNotificationService.notify(InstallationStateListener.class, l -> l.installationLoaded(site.getInstallation()));
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(((DefaultComboBoxModel<?>) tcps.getModel()).getIndexOf(behindItsBack) >= 0);
    settings().removeTCP(behindItsBack);
  }

  @Test
  void teachingNeedsAPoweredOnRobot() {
    Robot robot = injector.getInstance(Robot.class);
    // With the robot off, Teach starts no teaching, and the X field stays editable.
    robot.setPoweredOn(false);
    click(TCPConfigurationTab.TEACH_POSITION);
    robot.setPoweredOn(true);
    assertFalse(tab.isTeaching());
    assertTrue(find(TCPConfigurationTab.X_AXIS).isEnabled());
  }

  private static TCPSettings settings() {
    return injector.getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
  }

  /**
   * Clicks the named button on the calling thread.
   */
  private void click(String name) {
    ((AbstractButton) find(name)).doClick();
  }

  /** Types {@code value} into the named number field and presses Enter. */
  private void type(String name, String value) {
    NumberField field = (NumberField) find(name);
    field.selectAll();
    field.replaceSelection(value);
    field.postActionEvent();
  }

  /**
   * The names searched for are the TCPConfigurationTab constants, matched against
   * Component.getName.
   */
  private JComponent find(String name) {
    return find(c -> name.equals(c.getName()));
  }

  /**
   * Breadth-first search from the tab that returns the first match as a JComponent, or null if
   * nothing matches.
   */
  private JComponent find(Predicate<Component> test) {
    List<Component> open = new ArrayList<>(List.of(tab));
    while (!open.isEmpty()) {
      Component c = open.remove(0);
      if (test.test(c)) {
        return (JComponent) c;
      }
      if (c instanceof Container) {
        open.addAll(List.of(((Container) c).getComponents()));
      }
    }
    return null;
  }

  /**
   * The dialog answered last, so a pane still showing after its answer is not answered a second
   * time.
   */
  private JOptionPane answered;

  /** Waits for the next name dialog, answers {@code name} with OK and gives the dialog's prompt. */
  private String answerNameDialog(String name) throws Exception {
    // Polls the showing windows every 20 ms for up to 5 seconds, then fails with an
    // AssertionError.
    for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      for (Window window : Window.getWindows()) {
        JOptionPane pane = window.isShowing() ? findPane(window) : null;
        if (pane != null && pane.getWantsInput() && pane != answered) {
          answered = pane;
          // Sets the input value and OK on the event thread, which closes the dialog and lets the
          // blocked click go on.
          SwingUtilities.invokeAndWait(() -> {
            pane.setInputValue(name);
            pane.setValue(JOptionPane.OK_OPTION);
          });
          return (String) pane.getMessage();
        }
      }
    }
    throw new AssertionError("no name dialog");
  }

  /**
   * Depth-first search for the first JOptionPane inside a window, or null.
   */
  private static JOptionPane findPane(Container root) {
    for (Component c : root.getComponents()) {
      JOptionPane pane = c instanceof JOptionPane ? (JOptionPane) c
          : c instanceof Container ? findPane((Container) c) : null;
      if (pane != null) {
        return pane;
      }
    }
    return null;
  }
}
