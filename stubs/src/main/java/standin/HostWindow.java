// Stand-in for the host program's window: installation menu, open screen, program panel and log.
package standin;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.menu.InstallationMenuContribution;
import com.ur.polyscope.internaltcp.core.MoveTcpReference;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.swing.CardPanel;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.extensible.MenuExtension;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The host's window. Left: a "Program" button and one button per installation menu contribution;
 * centre: the open screen, or the program (the Set TCP node and the Move command's TCP row, Script
 * and Report buttons); bottom: the log of scripts sent to the controller and of reports.
 */
final class HostWindow {

  private final Host host;
  private final Injector injector;
  private final File file;
  private final JFrame frame = new JFrame("Host");
  private final JPanel centre = new JPanel(new BorderLayout());
  private final JPanel program = new JPanel();
  private final JTextArea log = new JTextArea(10, 80);
  private final Map<Class<? extends CardPanel>, CardPanel> screens = new HashMap<>();
  private CardPanel screen;
  private DomainComponent setTcpNode;
  private DomainComponent moveTcpNode;
  private final ViewComponent setTcpView;
  private final ViewComponent moveTcpView;

  private HostWindow(Host host, File file, DomainComponent loadedSetTcpNode) {
    this.host = host;
    this.injector = host.getInjector();
    this.file = file;
    log.setEditable(false);
    injector.getInstance(Robot.class).addScriptListener(this::appendLog);

    program.setLayout(new BoxLayout(program, BoxLayout.Y_AXIS));
    setTcpView = injector.getInstance(Key.get(ViewComponent.class, Names.named("tcp-reference")));
    setTcpView.setModifyListener(component -> setTcpNode = component);
    setTcpNode = loadedSetTcpNode != null ? loadedSetTcpNode
        : injector.getInstance(Key.get(DomainComponent.class, Names.named("tcp-reference")));
    moveTcpView = injector.getInstance(Key.get(ViewComponent.class, Names.named("g5-tcp-reference")));
    moveTcpView.setModifyListener(component -> moveTcpNode = component);
    moveTcpNode = new MoveTcpReference(false, null);
    JButton script = new JButton("Script");
    script.addActionListener(e -> showScript());
    JButton report = new JButton("Report");
    report.addActionListener(e -> writeReport());
    for (JComponent component : List.of(setTcpView.asComponent(), moveTcpView.asComponent(), script, report)) {
      component.setAlignmentX(Component.LEFT_ALIGNMENT);
      program.add(component);
    }

    JPanel menu = new JPanel(new GridLayout(0, 1));
    JButton programButton = new JButton("Program");
    programButton.addActionListener(e -> showProgram());
    menu.add(programButton);
    Set<MenuExtension> extensions = injector.getInstance(Key.get(new TypeLiteral<Set<MenuExtension>>() { }));
    for (MenuExtension extension : extensions) {
      ShowScreenActionImpl action =
          (ShowScreenActionImpl) ((InstallationMenuContribution) extension.create()).getAction();
      JButton button = new JButton(action);
      button.addActionListener(e -> open(action));
      menu.add(button);
    }

    JPanel left = new JPanel(new BorderLayout());
    left.add(menu, BorderLayout.NORTH);
    frame.add(left, BorderLayout.WEST);
    frame.add(centre, BorderLayout.CENTER);
    frame.add(new JScrollPane(log), BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        close();
      }
    });
    showProgram();
  }

  /** Loads {@code file} (when given and present), then shows the window; it saves there on close. */
  static void open(Host host, File file) throws Exception {
    DomainComponent setTcpNode =
        file != null && file.exists() ? InstallationFile.load(host.getInjector(), file) : null;
    SwingUtilities.invokeAndWait(() -> new HostWindow(host, file, setTcpNode).frame.setVisible(true));
  }

  /** Shows the action's screen (one per class) in the centre: exit() on the old, enter() on it. */
  private void open(ShowScreenActionImpl action) {
    CardPanel next = screens.computeIfAbsent(action.getScreenClass(), injector::getInstance);
    showInCentre(next);
    screen = next;
    next.enter(action.getParameter());
    frame.pack();
    frame.repaint();
  }

  /** Shows the program in the centre; each node view gets its node afresh, as on every showing. */
  private void showProgram() {
    showInCentre(program);
    screen = null;
    setTcpView.setDomain(setTcpNode);
    moveTcpView.setDomain(moveTcpNode);
    frame.pack();
    frame.repaint();
  }

  /** Puts {@code component} in the centre in place of the open screen, whose exit() is called. */
  private void showInCentre(JComponent component) {
    if (screen != null) {
      screen.exit();
    }
    centre.removeAll();
    centre.add(component);
  }

  /** The program script: the installation's preamble, then each node's script. */
  private void showScript() {
    if (!isDefined(setTcpNode, "Set TCP") || !isDefined(moveTcpNode, "Move")) {
      return;
    }
    ScriptWriter writer = new ScriptWriter();
    TCPSettings settings = injector.getInstance(InstallationComponentLookup.class).getComponent(TCPSettings.class);
    if (settings.canGenerateScriptCode()) {
      settings.generatePreambleScript(writer, new ScriptGeneratorLookup() { });
    }
    setTcpNode.writeScript(writer);
    moveTcpNode.writeScript(writer);
    appendLog("Program script:\n" + writer.getScript());
  }

  /** False, with a log line naming the node, when the node is enabled but not defined. */
  private boolean isDefined(DomainComponent node, String name) {
    if (node.isEnabled() && !node.isDefined()) {
      appendLog("The program is not defined: " + name);
      return false;
    }
    return true;
  }

  /** The flight report: each probe for controller-reported errors, by name. */
  private void writeReport() {
    Set<FlightRecorderProbe> probes = injector.getInstance(Key.get(new TypeLiteral<Set<FlightRecorderProbe>>() { }));
    for (FlightRecorderProbe probe : probes) {
      if (probe.getApplicableReportTypes().contains(FlightRecorderTriggerType.CONTROLLER_REPORTED_ERROR)) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        probe.write(out);
        appendLog(probe.getName() + ":\n" + bytes.toString(StandardCharsets.UTF_8));
      }
    }
  }

  private void appendLog(String text) {
    SwingUtilities.invokeLater(() -> log.append(text.endsWith("\n") ? text : text + "\n"));
  }

  /** Saves the installation and the Set TCP node to the file (when given), then stops the host. */
  private void close() {
    try {
      if (file != null) {
        InstallationFile.save(injector, file, setTcpNode);
      }
      host.stop();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
