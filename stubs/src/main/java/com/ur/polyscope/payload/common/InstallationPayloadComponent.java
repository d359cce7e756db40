// Stand-in for the host program's InstallationPayloadComponent: a payload kept in the installation.
package com.ur.polyscope.payload.common;

public interface InstallationPayloadComponent {
}
