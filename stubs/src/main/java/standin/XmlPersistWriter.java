// Stand-in for the host program's PersistWriter: writes nodes as XML elements.
package standin;

import com.ur.polyscope.persistence.PersistWriter;
import com.ur.reference.Reference;

import java.util.Arrays;

import org.w3c.dom.Element;

/** Writes below the element it is on; startNode goes into a new child, endNode back out. */
final class XmlPersistWriter implements PersistWriter {

  private Element current;

  XmlPersistWriter(Element element) {
    current = element;
  }

  @Override
  public void startNode(String name) {
    current = (Element) current.appendChild(current.getOwnerDocument().createElement(name));
  }

  @Override
  public void endNode() {
    current = (Element) current.getParentNode();
  }

  /** A double[] is written as "[a, b, c]"; a null value writes no attribute. */
  @Override
  public void addAttribute(String name, Object value) {
    if (value != null) {
      current.setAttribute(name, value instanceof double[] ? Arrays.toString((double[]) value)
          : value.toString());
    }
  }

  /** A reference is written as its key; null leaves the node empty. */
  @Override
  public void writeNodeWithValue(String node, Object value) {
    startNode(node);
    if (value != null) {
      current.setTextContent(String.valueOf(
          value instanceof Reference ? ((Reference<?, ?>) value).getKey() : value));
    }
    endNode();
  }
}
