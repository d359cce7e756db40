// Stand-in for the host program's PersistReader: a cursor over a tree of saved nodes.
package com.ur.polyscope.persistence;

public interface PersistReader {

  String getNodeName();

  /** The node's text turned into the given type; null when empty. */
  <T> T convertContainedValue(Class<T> type);

  /** Null when the attribute is absent. */
  String getStringAttribute(String name);

  boolean hasOneOfAttributes(String... names);

  double getDoubleAttribute(String name);

  /** Null when the attribute is absent. */
  double[] getDoubleArrayAttribute(String name);

  /** Goes to the next unvisited child node. */
  void moveToChildNode();

  /** True while an unvisited child node is left. */
  boolean hasMoreNodes();

  void moveToParentNode();
}
