// Stand-in for the host program's IgnorePersistence: marks an installation component that is not saved.
package com.ur.polyscope.installation;

public interface IgnorePersistence {
}
