// Stand-in for the host program's robot and controller: the script connection, HMC queries and the robot state.
package standin;

import com.ur.lang.react.Recipe;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.CartesianInfo;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCResponse;
import com.ur.polyscope.pin.rtde.RTDESubscriber;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * One simulated robot: it applies the script it understands to its state and publishes that state
 * (latest RobotState, Arm and CartesianInfo recipes, RTDE payload fields).
 */
@Singleton
public final class Robot implements ControllerInterface, HMCInterface {

  private static final Pattern SET_TCP = Pattern.compile("set_tcp\\(p\\[([^\\]]*)\\]\\)");
  private static final Pattern SET_PAYLOAD = Pattern.compile(
      "set_payload\\(([^,]+),\\s*(?:\\[([^\\]]*)\\]|get_target_payload_cog\\(\\))\\)");
  private static final Pattern SET_REAL = Pattern.compile("(?m)^\\s*set real\\s*$");
  private static final Pattern STOP = Pattern.compile("(?m)^\\s*(pause|stop) program\\s*$");

  private final Provider<Set<RTDESubscriber>> rtdeSubscribers;
  private final List<Consumer<String>> scriptListeners = new CopyOnWriteArrayList<>();
  private final RobotRecipe<Arm> armRecipe = new RobotRecipe<>();
  private final RobotRecipe<CartesianInfo> cartesianRecipe = new RobotRecipe<>();

  private final Pose6d flange = new Pose6d();
  private final Pose6d tcpOffset = new Pose6d();
  private double payloadMass;
  private double[] payloadCog = new double[3];
  private boolean poweredOn = true;
  private boolean real;
  private boolean programRunning;
  private boolean userProgramOnRobot;

  @Inject
  Robot(Provider<Set<RTDESubscriber>> rtdeSubscribers) {
    this.rtdeSubscribers = rtdeSubscribers;
    publish();
  }

  /** Prints and logs the script, applies what it understands, then tells the script listeners. */
  @Override
  public synchronized boolean runScript(String script) {
    System.out.print(script);
    boolean changed = false;
    boolean payloadChanged = false;
    // Only set_tcp, set_payload, "set real" and "pause/stop program" lines change this stub's
    // state; every other statement is printed and passed to the script listeners but never
    // executed, unlike a real controller, which runs the whole script.
    Matcher tcp = SET_TCP.matcher(script);
    while (tcp.find()) {
      tcpOffset.set(new Pose6d(parseValues(tcp.group(1))));
      changed = true;
    }
    Matcher payload = SET_PAYLOAD.matcher(script);
    while (payload.find()) {
      payloadMass = Double.parseDouble(payload.group(1).trim());
      if (payload.group(2) != null) {
        payloadCog = parseValues(payload.group(2));
      }
      payloadChanged = true;
    }
    if (SET_REAL.matcher(script).find()) {
      real = true;
      changed = true;
    }
    if (STOP.matcher(script).find()) {
      programRunning = false;
      changed = true;
    }
    if (changed || payloadChanged) {
      publish();
    }
    if (payloadChanged) {
      deliverPayload();
    }
    for (Consumer<String> listener : scriptListeners) {
      listener.accept(script);
    }
    return true;
  }

  @Override
  public synchronized void setUserProgramOnRobot(boolean userProgramOnRobot) {
    this.userProgramOnRobot = userProgramOnRobot;
  }

  public synchronized boolean isUserProgramOnRobot() {
    return userProgramOnRobot;
  }

  @Override
  public boolean isConnected() {
    // Fixed at true in this stub, whereas a real controller connection reports false once the link
    // to the controller is down.
    return true;
  }

  /** {@code get_payload_mass()}: the mass as a big-endian double; anything else: no answer. */
  @Override
  public synchronized HMCResponse sendHMCMessageAndWait(String message) {
    // Only get_payload_mass() gets an answer in this stub, and any other message gives null; the
    // host program's interface instead passes each message to the controller and waits for its
    // reply.
    if (!message.equals("get_payload_mass()")) {
      return null;
    }
    return new HMCResponse(ByteBuffer.allocate(Double.BYTES).putDouble(payloadMass).array());
  }

  /** Calls {@code listener} with each script the controller receives. */
  public void addScriptListener(Consumer<String> listener) {
    scriptListeners.add(listener);
  }

  public synchronized void setPoweredOn(boolean poweredOn) {
    this.poweredOn = poweredOn;
    publish();
  }

  public synchronized boolean isPoweredOn() {
    return poweredOn;
  }

  public synchronized void setProgramRunning(boolean programRunning) {
    this.programRunning = programRunning;
    publish();
  }

  public synchronized void setReal(boolean real) {
    this.real = real;
    publish();
  }

  /** Moves the tool flange to {@code flange} (base coordinates). */
  public synchronized void moveTo(Pose6d flange) {
    this.flange.set(flange);
    publish();
  }

  /** The TCP pose in base coordinates: flange pose times TCP offset. */
  public synchronized Pose6d getToolPose() {
    return Pose6dTransformUtils.getPoseWithModifiedOffset(flange, new Pose6d(), tcpOffset);
  }

  public synchronized Pose6d getTcpOffset() {
    return new Pose6d(tcpOffset.toArray());
  }

  Recipe<Arm> getArmRecipe() {
    return armRecipe;
  }

  Recipe<CartesianInfo> getCartesianRecipe() {
    return cartesianRecipe;
  }

  private static double[] parseValues(String text) {
    String[] parts = text.split(",");
    double[] values = new double[parts.length];
    for (int i = 0; i < parts.length; i++) {
      values[i] = Double.parseDouble(parts[i].trim());
    }
    return values;
  }

  private void publish() {
    RobotState state = new RobotState();
    state.tcpOffset = getTcpOffset();
    state.real = real;
    state.programRunning = programRunning;
    RobotState.setLatestRobotState(state);
    CartesianInfo cartesianInfo = new CartesianInfo(getToolPose(), getTcpOffset());
    // No kinematics: the joints are the flange pose's six values.
    armRecipe.publish(new Arm(new JointPositionVector(flange.toArray()), cartesianInfo));
    cartesianRecipe.publish(cartesianInfo);
  }

  /** Hands every RTDE subscriber the fields of its setup message as big-endian doubles. */
  private void deliverPayload() {
    for (RTDESubscriber subscriber : rtdeSubscribers.get()) {
      List<Double> values = new ArrayList<>();
      for (String field : subscriber.getRTDESetupMessage().split(",")) {
        if (field.trim().equals("payload")) {
          values.add(payloadMass);
        } else if (field.trim().equals("payload_cog")) {
          for (double value : payloadCog) {
            values.add(value);
          }
        }
      }
      ByteBuffer message = ByteBuffer.allocate(values.size() * Double.BYTES);
      values.forEach(message::putDouble);
      subscriber.handleMessage(message.array());
    }
  }
}
