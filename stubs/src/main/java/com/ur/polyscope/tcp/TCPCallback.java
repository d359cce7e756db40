// Stand-in for the host program's TCPCallback: receives the real TCP for a placeholder.
package com.ur.polyscope.tcp;

public interface TCPCallback {

  void onFinalize(TCP tcp);
}
