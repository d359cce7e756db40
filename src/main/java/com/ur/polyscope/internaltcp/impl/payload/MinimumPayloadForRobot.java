/*
 * Rejects payloads that are effectively zero, and answers with a reminder to set the payload.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.lang.EqualsUtil;
import com.ur.lang.PrimitiveUtils;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.valueobjects.Weight;

import javax.inject.Inject;

public class MinimumPayloadForRobot implements InstallationPayloadConstraint {
    private TextResource textResource;

    @Inject
    public MinimumPayloadForRobot(TextResource textResource) {
        this.textResource = textResource;
    }

    @Override
    public void setIsHardLimit(boolean isHardLimit) {}

    @Override
    public boolean isValid(String possiblePayload) {
        // Unparseable text falls back to Double.MAX_VALUE, which is far from zero and so passes
        // this check.
        double payloadValue = PrimitiveUtils.parseDouble(possiblePayload, Double.MAX_VALUE);
        // Any value within 0.001 of zero fails, so 0.0005 is rejected while 0.002 passes.
        return EqualsUtil.notEquals(payloadValue, Weight.ZERO.asDouble(), 0.001);
    }

    @Override
    public String getErrorMessage(String possiblePayload) {
        // Always the same warning, whatever the input.
        return textResource.rememberPayloadWarning();
    }
}
