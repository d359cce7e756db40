// Stand-in for the host program's CartesianInfo: the tool pose and the TCP offset in use.
package com.ur.monitor.model;

/** The tool pose in base coordinates and the TCP offset it was computed with. */
public class CartesianInfo {

  private final Pose6d tool;
  private final Pose6d tcpOffset;

  public CartesianInfo(Pose6d tool, Pose6d tcpOffset) {
    this.tool = tool;
    this.tcpOffset = tcpOffset;
  }

  /** The tool (TCP) pose in base coordinates. */
  public Pose6d getTool() {
    return tool;
  }

  public Pose6d getTcpOffset() {
    return tcpOffset;
  }
}
