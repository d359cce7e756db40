// Stand-in for the host program's ControllerConnectionListener: told when a message to the controller failed.
package com.ur.polyscope.controllerinterface;

public interface ControllerConnectionListener {

  void failedToSendMessage(String message);
}
