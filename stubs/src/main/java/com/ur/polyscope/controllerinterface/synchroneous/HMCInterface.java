// Stand-in for the host program's HMCInterface: synchronous queries to the controller.
package com.ur.polyscope.controllerinterface.synchroneous;

public interface HMCInterface {

  /** Returns the controller's answer, or null when there is none. */
  HMCResponse sendHMCMessageAndWait(String message);
}
