// Stand-in for the host program's installation file: loads and saves the installation as XML.
package standin;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.installation.IgnorePersistence;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.persistence.ConversionStrategy;
import com.ur.polyscope.program.Program;
import com.ur.reference.ReferenceService;
import com.ur.util.event.EventNotificationService;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The file: an {@code <Installation>} root with one element per saved installation component and,
 * optionally, a {@code <Program>} element holding the program's "Set TCP" node.
 */
public final class InstallationFile {

  private static final String ROOT = "Installation";
  private static final String PROGRAM = "Program";

  private InstallationFile() {
  }

  /**
   * Loads the file into a new installation that becomes current; returns the "Set TCP" node of its
   * {@code <Program>} element, or null. On failure the old installation stays and the listeners are
   * told.
   */
  public static DomainComponent load(Injector injector, File file) throws IOException {
    InstallationSite site = injector.getInstance(InstallationSite.class);
    HostInstallation installation = site.beginLoad();
    try {
      for (UnderWayInstallation each : injector.getInstance(
          Key.get(new TypeLiteral<Set<UnderWayInstallation>>() {}))) {
        each.installationUnderWay(installation);
      }
      ReferenceService references =
          injector.getInstance(Key.get(ReferenceService.class, Program.class));
      DomainComponent setTcpNode = null;
      for (Node node = parse(file).getDocumentElement().getFirstChild(); node != null;
          node = node.getNextSibling()) {
        if (node.getNodeType() != Node.ELEMENT_NODE) {
          continue;
        }
        String name = node.getNodeName();
        XmlPersistReader reader = new XmlPersistReader((Element) node, references);
        if (PROGRAM.equals(name)) {
          reader.moveToChildNode();
          setTcpNode = tcpReferenceStrategy(injector).unmarshal(reader);
        } else {
          InstallationComponentConversionStrategy<?> strategy = strategies(injector).stream()
              .filter(s -> s.getClassAliases(false).containsKey(name))
              .findFirst()
              .orElseThrow(() -> new IOException("No strategy reads <" + name + ">"));
          installation.putComponent(strategy.getSupportedType(), strategy.unmarshal(reader));
        }
      }
      site.endLoad(true);
      for (PostSetInstallation each : injector.getInstance(
          Key.get(new TypeLiteral<Set<PostSetInstallation>>() {}))) {
        each.postLoad(installation);
      }
      EventNotificationService.notify(InstallationStateListener.class,
          listener -> listener.installationLoaded(installation));
      return setTcpNode;
    } catch (IOException | RuntimeException e) {
      site.endLoad(false);
      EventNotificationService.notify(InstallationStateListener.class,
          InstallationStateListener::installationLoadFailed);
      throw e;
    }
  }

  /** Saves the current installation's persisted components and, when not null, the node. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void save(Injector injector, File file, DomainComponent setTcpNode)
      throws IOException {
    InstallationSite site = injector.getInstance(InstallationSite.class);
    Document document;
    try {
      document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    } catch (ParserConfigurationException e) {
      throw new IOException(e);
    }
    Element root = (Element) document.appendChild(document.createElement(ROOT));
    XmlPersistWriter writer = new XmlPersistWriter(root);
    for (Object component : site.getInstallation().getComponents().values()) {
      if (component instanceof IgnorePersistence) {
        continue;
      }
      InstallationComponentConversionStrategy strategy = strategies(injector).stream()
          .filter(s -> s.getSupportedType().isInstance(component))
          .findFirst()
          .orElseThrow(() -> new IllegalStateException("No strategy saves " + component));
      writer.startNode((String) strategy.getClassAliases(true).keySet().iterator().next());
      strategy.marshal(component, writer);
      writer.endNode();
    }
    if (setTcpNode != null) {
      writer.startNode(PROGRAM);
      tcpReferenceStrategy(injector).marshal(setTcpNode, writer);
      writer.endNode();
    }
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(new DOMSource(document), new StreamResult(file));
    } catch (TransformerException e) {
      throw new IOException(e);
    }
    site.saved();
  }

  private static Document parse(File file) throws IOException {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    } catch (ParserConfigurationException | SAXException e) {
      throw new IOException("Cannot read " + file, e);
    }
  }

  /** The extension point is bound with the raw type. */
  @SuppressWarnings("rawtypes")
  private static Set<InstallationComponentConversionStrategy> strategies(Injector injector) {
    return injector.getInstance(
        Key.get(new TypeLiteral<Set<InstallationComponentConversionStrategy>>() {}));
  }

  @SuppressWarnings("unchecked")
  private static ConversionStrategy<DomainComponent> tcpReferenceStrategy(Injector injector) {
    return injector.getInstance(Key.get(ConversionStrategy.class, Names.named("tcp-reference")));
  }
}
