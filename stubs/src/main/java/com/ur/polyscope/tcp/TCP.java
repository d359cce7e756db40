// Stand-in for the host program's TCP: the public view of a tool centre point.
package com.ur.polyscope.tcp;

import com.ur.polyscope.valueobjects.value.ToolPosition;

public interface TCP {

  ToolPosition getOffsetPose();

  void setOffset(ToolPosition offset);

  String getDisplayName();
}
