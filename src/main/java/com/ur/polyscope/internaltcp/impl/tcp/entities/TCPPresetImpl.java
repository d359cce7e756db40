/*
 * Enum implementing TCP.TCPPreset, with one constant to ignore and one to use the active TCP.
 */
package com.ur.polyscope.internaltcp.impl.tcp.entities;

import com.ur.polyscope.internaltcp.core.TCP;

public enum TCPPresetImpl implements TCP.TCPPreset {
  IGNORE_ACTIVE_TCP, USE_ACTIVE_TCP
}
