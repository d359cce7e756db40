// Stand-in for the host program's ControllerInterface: the connection that sends script to the controller.
package com.ur.polyscope.controllerinterface;

public interface ControllerInterface {

  /** Returns true when the script was written to the controller. */
  boolean runScript(String script);

  void setUserProgramOnRobot(boolean userProgramOnRobot);

  boolean isConnected();
}
