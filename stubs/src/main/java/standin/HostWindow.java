// Stand-in for the host program's window: skeleton, replaced in phase 2.
package standin;

import java.io.File;

final class HostWindow {

  static void open(Host host, File file) {
    throw new UnsupportedOperationException();
  }
}
