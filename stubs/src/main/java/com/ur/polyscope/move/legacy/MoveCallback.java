// Stand-in for the host program's MoveCallback: the answer of a position request.
package com.ur.polyscope.move.legacy;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;

public interface MoveCallback {

  void onOk(Pose6d tcpPose, JointPositionVector jointPositions, Pose6d previousPositionOffset);

  void onCancel();
}
