// Stand-in for the host program's PersistReader: a cursor over an XML installation file.
package standin;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.reference.Reference;
import com.ur.reference.ReferenceService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads the element it is on; moving to a child takes the next child element not yet visited. */
final class XmlPersistReader implements PersistReader {

  /** An element on the cursor's path and how many of its child elements were visited. */
  private static final class Position {
    final Element element;
    final List<Element> children = new ArrayList<>();
    int visited;

    Position(Element element) {
      this.element = element;
      NodeList nodes = element.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
        if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
          children.add((Element) nodes.item(i));
        }
      }
    }
  }

  private final Deque<Position> path = new ArrayDeque<>();
  private final ReferenceService references;

  XmlPersistReader(Element element, ReferenceService references) {
    this.references = references;
    path.push(new Position(element));
  }

  private Element current() {
    return path.peek().element;
  }

  @Override
  public String getNodeName() {
    return current().getTagName();
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> T convertContainedValue(Class<T> type) {
    String text = current().getTextContent().trim();
    if (text.isEmpty()) {
      return null;
    }
    if (Reference.class.isAssignableFrom(type)) {
      return type.cast(references.getReference((Class) type, text));
    }
    return type.cast(text);
  }

  @Override
  public String getStringAttribute(String name) {
    return current().hasAttribute(name) ? current().getAttribute(name) : null;
  }

  @Override
  public boolean hasOneOfAttributes(String... names) {
    return Arrays.stream(names).anyMatch(current()::hasAttribute);
  }

  @Override
  public double getDoubleAttribute(String name) {
    return Double.parseDouble(current().getAttribute(name));
  }

  /** Reads "[a, b, c]". */
  @Override
  public double[] getDoubleArrayAttribute(String name) {
    String text = getStringAttribute(name);
    if (text == null) {
      return null;
    }
    String inner = text.trim().replaceAll("^\\[|\\]$", "").trim();
    return inner.isEmpty() ? new double[0]
        : Arrays.stream(inner.split(",")).mapToDouble(s -> Double.parseDouble(s.trim())).toArray();
  }

  @Override
  public void moveToChildNode() {
    Position position = path.peek();
    if (!hasMoreNodes()) {
      throw new IllegalStateException("<" + getNodeName() + "> has no more child nodes");
    }
    path.push(new Position(position.children.get(position.visited++)));
  }

  @Override
  public boolean hasMoreNodes() {
    Position position = path.peek();
    return position.visited < position.children.size();
  }

  @Override
  public void moveToParentNode() {
    path.pop();
  }
}
