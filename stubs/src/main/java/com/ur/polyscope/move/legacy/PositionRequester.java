// Stand-in for the host program's PositionRequester: lets the user move the robot to a pose.
package com.ur.polyscope.move.legacy;

import com.ur.swing.CardPanel;

public interface PositionRequester {

  void requestPosition(CardPanel requestingCard, MoveCallback callback);
}
