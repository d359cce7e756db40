/*
 * Validates payload input like PayloadValidationStrategy, but treats an empty string as valid.
 * Before each check it sets the inherited flag, so an empty input is accepted without asking any
 * constraint.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class EmptyPayloadValidationStrategy extends PayloadValidationStrategy {
    @Inject
    public EmptyPayloadValidationStrategy(Set<PayloadConstraint> payloadConstraints, RobotConfigurationProvider robot, TextResource text) {
        super(payloadConstraints, robot, text);
    }

    public static EmptyPayloadValidationStrategy emptyValidator(RobotConfigurationProvider robot, final PayloadConstraint... payloadConstraints) {
        // Uses the shared static TextResource inherited from PayloadValidationStrategy.
        return new EmptyPayloadValidationStrategy(new HashSet<PayloadConstraint>(Arrays.asList(payloadConstraints)), robot, textResource);
    }

    @Override
    public boolean isValid(String payload) {
        // Set on every call, so the empty-input rule holds for this class whatever the field held
        // before.
        isEmptyPayloadValueValid = true;
        return super.isValid(payload);
    }
}
