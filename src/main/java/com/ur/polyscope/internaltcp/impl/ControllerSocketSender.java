/*
 * Builds controller script text and sends it through a statically injected ControllerInterface,
 * which must be set before any send method runs. Stop requests also notify registered
 * StopRobotListeners. Payload updates are wrapped in a "sec" block closed by "end". The set-real
 * request starts a background poll of the monitored robot state and reports failure through
 * EventNotificationService.
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.vecmath.Vector3d;

public class ControllerSocketSender {
    /**
     * Listeners are kept for the life of the class and are never removed here.
     */
    private static List<StopRobotListener> stopRobotListeners = new ArrayList<>();

    public interface StopRobotListener extends EventListener {
        void stopProgramSent();
    }

    public static void addStopRobotListener(StopRobotListener listener) {
        stopRobotListeners.add(listener);
    }
    private static ControllerInterface controllerInterface;

    private static final String END_PROGRAM = "end\n";

    private ControllerSocketSender() {}

    @Inject
    public static void setControllerInterface(ControllerInterface controllerInterface) {
        ControllerSocketSender.controllerInterface = controllerInterface;
    }

    public static String set_TCP_transform(Pose6d pose){
        return "set_tcp("+pose+")\n";
    }

    /**
     * Listeners are notified after the stop script is handed over, whether or not it was written.
     * The user-program flag is cleared only when the write reported success.
     */
    public static boolean sendStopProgram() {
        boolean didWriteBytes = controllerInterface.runScript("stop program\n");

        // Iterating a snapshot lets a listener add listeners during notification without
        // disturbing this loop.
        List<StopRobotListener> copyList = new CopyOnWriteArrayList<StopRobotListener>(stopRobotListeners);
        for (StopRobotListener stopRobotListener : copyList) {
            stopRobotListener.stopProgramSent();
        }

        if (didWriteBytes) {
            controllerInterface.setUserProgramOnRobot(false);
        }
        return didWriteBytes;
    }

/**
 * For mass 1.5 and COG (0, 0, 0.05) the body line is "  set_payload(1.5, [0.0,0.0,0.05])", because
 * doubles are concatenated with their default text form.
 */
public static void sendSetToolPayload(double mass, Vector3d cogPosition) {
    StringBuilder sb = new StringBuilder();
    sb.append("sec setToolPayload():\n");
    sb.append("  set_payload(" + mass + ", [" + cogPosition.getX() + "," + cogPosition.getY() + "," + cogPosition.getZ() + "])\n");
    sb.append(END_PROGRAM);
    controllerInterface.runScript(sb.toString());
}

public static void sendSetToolPayload(double mass) {
    StringBuilder sb = new StringBuilder();
    sb.append("sec setToolPayload():\n");
    //Use the controller's target payload COG
    sb.append("  set_payload(" + mass + ", get_target_payload_cog())\n");
    sb.append(END_PROGRAM);
    controllerInterface.runScript(sb.toString());
}

    /**
     * Unlike the payload senders, this only returns the script text, with no trailing newline, and
     * sends nothing.
     */
    public static String set_gravity (Vector3d vector){
        return "set_gravity([" + vector.x + ", " + vector.y + ", " + vector.z + "])";
    }

    /**
     * Maps a Java boolean to the capitalised literal the controller script expects.
     */
    static String toControllerBoolean(boolean theBoolean){
        return theBoolean ? "True" : "False";
    }

    /**
     * Returns at once; the wait happens on a new thread. Nothing is sent when the controller is
     * not connected.
     */
    public static void setRealRobotBlocking(){
        if (controllerInterface.isConnected()) {
            new Thread(new TrySetRealRobot()).start();
        }
    }

    /**
     * Polls at most 150 times with a 10 ms pause, so it gives up after roughly 1.5 s plus the time
     * spent reading state.
     */
    private static class TrySetRealRobot implements Runnable {
        @Override
        public void run() {

            /*Sends set real and waits, with a timeout, for the monitor to report real on the robot.
             * Listeners are notified if it is not reported in time.*/

            boolean hasSentSetRealMessage = controllerInterface.runScript("set real\n");
            // A failed send ends the task silently; listeners are notified only about the timeout.
            if (!hasSentSetRealMessage) return;

            final int max_attempts = 150;
            final int wait_in_ms = 10;

            for (int i = 0; i < max_attempts; i++) {

                final RobotState current = RobotState.getLatestRobotState();

                if ( current.real ) return;
                Waiting.pause( wait_in_ms, TimeUnit.MILLISECONDS );
            }

            notifyFailureOnMessage();
        }

        /**
         * Each ControllerConnectionListener is told that the "set real" message failed.
         */
        private void notifyFailureOnMessage() {
            EventNotificationService.notify(ControllerConnectionListener.class, new NotificationStrategy<ControllerConnectionListener>() {
                public void notify(ControllerConnectionListener listener) {
                    listener.failedToSendMessage("set real");
                }
            });
        }
    }
}
