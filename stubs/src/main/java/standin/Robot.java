// Stand-in for the host program's ControllerInterface, HMCInterface: skeleton, replaced in phase 2.
package standin;

import com.ur.lang.react.Recipe;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.CartesianInfo;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCResponse;

import javax.inject.Singleton;

@Singleton
final class Robot implements ControllerInterface, HMCInterface {

  public boolean runScript(String script) { throw new UnsupportedOperationException(); }
  public void setUserProgramOnRobot(boolean userProgramOnRobot) { throw new UnsupportedOperationException(); }
  public boolean isConnected() { throw new UnsupportedOperationException(); }
  public HMCResponse sendHMCMessageAndWait(String message) { throw new UnsupportedOperationException(); }
  Recipe<Arm> getArmRecipe() { throw new UnsupportedOperationException(); }
  Recipe<CartesianInfo> getCartesianRecipe() { throw new UnsupportedOperationException(); }
}
