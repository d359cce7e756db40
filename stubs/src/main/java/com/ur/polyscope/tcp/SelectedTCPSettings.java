// Stand-in for the host program's SelectedTCPSettings: the installation's selected TCP.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.InstallationComponent;

public interface SelectedTCPSettings extends InstallationComponent {

  TCP getSelectedTCP();
}
