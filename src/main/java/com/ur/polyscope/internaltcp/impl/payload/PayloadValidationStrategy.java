/*
 * Validates typed payload text against a single chosen PayloadConstraint and keeps the error from
 * the last check. The constructor picks that constraint from the injected set, or builds a default
 * maximum-payload check when the set is empty. Each isValid call passes the current hard or soft
 * setting to the constraint first, then checks it. getErrorMessage only returns the message stored
 * by the preceding isValid call.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.swing.validation.ValidationStrategy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class PayloadValidationStrategy implements ValidationStrategy {
    private PayloadConstraint payloadConstraint;
    private String lastErrorMessage = "";
    private boolean isHardLimits = true;
    /**
     * Package-visible so subclasses in this package can accept empty input.
     */
    boolean isEmptyPayloadValueValid;

    @Inject
    static TextResource textResource = new TextResourceImpl(Locale.ENGLISH);

    public static PayloadValidationStrategy validator(RobotConfigurationProvider robot, final PayloadConstraint... payloadConstraints) {
        return new PayloadValidationStrategy(new HashSet<PayloadConstraint>(Arrays.asList(payloadConstraints)), robot, textResource);
    }

    @Inject
    public PayloadValidationStrategy(Set<PayloadConstraint> payloadConstraints, RobotConfigurationProvider robot, TextResource text) {
        // With several constraints, the first one that is not a MaximumPayloadForRobot wins, in
        // the set's iteration order. If all are MaximumPayloadForRobot, no constraint is chosen
        // and the field stays null.
        if (payloadConstraints.size() == 1) {
            payloadConstraint = payloadConstraints.iterator().next();
        } else if (!payloadConstraints.isEmpty()){
            // Prefer the first constraint that is not the default maximum payload check
            for (PayloadConstraint constraint : payloadConstraints) {
                if (!(constraint instanceof MaximumPayloadForRobot)) {
                    payloadConstraint = constraint;
                    return;
                }
            }
        } else {
            // An empty set falls back to the robot's maximum payload check.
            payloadConstraint = new MaximumPayloadForRobot(new MaximumPayloadLookup(robot), text);
        }
    }

    public PayloadConstraint getPayloadConstraint() {
        return payloadConstraint;
    }

    @Override
    public boolean isValid(String possiblePayload) {
        // Cleared first so a valid result never carries over an earlier error message.
        lastErrorMessage = "";
        // Pushed on each call so a setHardLimits change takes effect at the next check.
        payloadConstraint.setIsHardLimit(isHardLimits);
        if (isEmptyPayloadValueValid && possiblePayload.isEmpty()) {
            return true;
        } else if (!payloadConstraint.isValid(possiblePayload)) {
            lastErrorMessage = payloadConstraint.getErrorMessage(possiblePayload);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String getErrorMessage(String possiblePayload) {
        // The argument is ignored; the result belongs to the most recent isValid call.
        return lastErrorMessage;
    }

    public void setHardLimits(boolean hardLimits) {
        isHardLimits = hardLimits;
    }
}
