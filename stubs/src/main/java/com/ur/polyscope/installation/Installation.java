// Stand-in for the host program's Installation: the robot installation and its components.
package com.ur.polyscope.installation;

public interface Installation {

  <T> T getComponent(Class<T> type);
}
