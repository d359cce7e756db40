// Stand-in for the host program's PersistWriter: writes a tree of saved nodes.
package com.ur.polyscope.persistence;

public interface PersistWriter {

  void startNode(String name);

  void endNode();

  /** Adds an attribute to the current node, written as the value's text. */
  void addAttribute(String name, Object value);

  /** Writes a child node holding the value's text. */
  void writeNodeWithValue(String node, Object value);
}
