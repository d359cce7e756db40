/*
 * Callbacks that notify a listener when the installation's TCP settings or tool payload change.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.polyscope.internaltcp.domain.TCPSettings;

public interface InstallationChangesToControllerListener {
    void tcpSettingsChanged(TCPSettings tcpSettings);
    void toolPayloadChanged(TCPSettings tcpSettings);
}
