/*
 * Runs every installation payload constraint in turn and fails at the first one that rejects the
 * text, keeping that constraint's message. The hard or soft setting is passed to each constraint
 * before it is checked.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.swing.validation.ValidationStrategy;

import java.util.Set;

import javax.inject.Inject;

public class PayloadWarningValidationStrategy implements ValidationStrategy {

    /**
     * Null until isValid first runs.
     */
    private String lastErrorMessage;
    private Set<InstallationPayloadConstraint> constraints;
    /**
     * Defaults to false, meaning soft limits, until setHardLimits is called.
     */
    private boolean isHardLimits;

    @Inject
    public PayloadWarningValidationStrategy(Set<InstallationPayloadConstraint> constraints) {
        this.constraints = constraints;
    }


    @Override
    public boolean isValid(String uncheckedString) {
        lastErrorMessage = "";
        for (InstallationPayloadConstraint constraint : constraints) {
            constraint.setIsHardLimit(isHardLimits);
            if (!constraint.isValid(uncheckedString)) {
                // Checking stops at the first failure, so later constraints do not run or add
                // messages.
                lastErrorMessage = constraint.getErrorMessage(uncheckedString);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getErrorMessage(String payload) {
        return lastErrorMessage;
    }

    public void setHardLimits(boolean hardLimits) {
        isHardLimits = hardLimits;
    }
}
