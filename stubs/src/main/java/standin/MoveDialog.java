// Stand-in for the host program's PositionRequester: skeleton, replaced in phase 2.
package standin;

import com.ur.polyscope.move.legacy.MoveCallback;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.swing.CardPanel;

import javax.inject.Singleton;

@Singleton
final class MoveDialog implements PositionRequester {

  public void requestPosition(CardPanel requestingCard, MoveCallback callback) { throw new UnsupportedOperationException(); }
}
