/*
 * Reads the robot's maximum payload from the robot configuration, as a hard or a soft limit.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;
import com.ur.polyscope.valueobjects.Weight;

import javax.inject.Inject;

public class MaximumPayloadLookup {
    /**
     * Taken once from the configuration provider when the lookup is constructed.
     */
    private RobotPayload robotPayload;

    @Inject
    public MaximumPayloadLookup(RobotConfigurationProvider robot) {
        this.robotPayload = robot.getRobotPayload();
    }

    public Weight getMaximumPayloadHardLimit() {
        return getMaximumPayload(true);
    }

    public Weight getMaximumPayloadSoftLimit() {
        return getMaximumPayload(false);
    }

    /**
     * true selects the hard limit and false the soft limit.
     */
    private Weight getMaximumPayload(boolean isHardLimit) {
        return robotPayload.getMaximumPayload(isHardLimit);
    }
}
