// Stand-in for the host program's CompletedListener: told when an edit is complete.
package com.ur.swing;

public interface CompletedListener {

  void requestApply();

  /** No-op base class for listeners. */
  class Template implements CompletedListener {
    @Override
    public void requestApply() {
    }
  }
}
