/*
 * Listener for TCP renames, inherited from NamedEntityObserver, and for TCP additions and
 * removals.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.lang.naming.NamedEntityObserver;
import com.ur.polyscope.internaltcp.core.TCP;

public interface TCPObserver extends NamedEntityObserver<TCP> {
  public void added(TCP tcp);
  public void removed(TCP tcp);
}
