/*
 * Checks that a typed payload lies between zero and the robot's maximum, using the hard or the
 * soft maximum as selected by setIsHardLimit. Limits come from MaximumPayloadLookup in kilograms
 * and are converted to the current display unit before comparing. Error messages cover partial
 * input, non-numeric text and exceeding the rated payload.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.lang.PrimitiveUtils;
import com.ur.lang.StringUtils;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;

import java.util.Locale;

import javax.inject.Inject;

public class MaximumPayloadForRobot implements PayloadConstraint, InstallationPayloadConstraint {
    private static final int MIN_PAYLOAD = 0;

    private MaximumPayloadLookup lookup;
    private final TextResource textResource;
    private UnitsConverter kgConverter;

    /**
     * Defaults to the hard limit until a caller switches it.
     */
    private boolean isHardLimit = true;

    public MaximumPayloadForRobot(MaximumPayloadLookup lookup) {
        this(lookup, new TextResourceImpl(Locale.ENGLISH));
    }

    @Inject
    public MaximumPayloadForRobot(MaximumPayloadLookup lookup, TextResource textResource) {
        this.lookup = lookup;
        kgConverter = Units.getKgConverter();
        this.textResource = textResource;
    }

    public boolean isValid(String possiblePayload) {
        double limit;
        if (isHardLimit) {
            limit = getMaxPayloadHardLimit();
        } else {
            limit = getMaxPayloadSoftLimit();
        }

        // Text that cannot be parsed is given Double.MAX_VALUE as a fallback, which exceeds either
        // limit and so fails the range check.
        double payload = PrimitiveUtils.parseDouble(possiblePayload, Double.MAX_VALUE);
        return PrimitiveUtils.isWithinRange(payload, getMinPayload(), limit);
    }

    public double getMaxPayloadHardLimit() {
        // Converts the kilogram limit into the unit the user sees, so it matches the unit of the
        // typed number.
        return kgConverter.convertFrom(lookup.getMaximumPayloadHardLimit().asDouble());
    }

    public double getMaxPayloadSoftLimit() {
        return kgConverter.convertFrom(lookup.getMaximumPayloadSoftLimit().asDouble());
    }

    public double getMinPayload() {
        return MIN_PAYLOAD;
    }

    public String getErrorMessage(String possiblePayload) {
        try {
            // Blank or half-typed input such as "." or "-" gets an empty message, so no error text
            // appears while the user is still typing.
            if (StringUtils.isNullOrOnlyWhitespace(possiblePayload) || StringUtils.equalsAny(possiblePayload, ".", "-", "-.")) {
                return "";
            }

            PrimitiveUtils.parseDouble(possiblePayload);
            // The message always quotes the soft limit, even when validation used the hard limit.
            return textResource.ratedPayloadExceeded(getMaxPayloadSoftLimit(), kgConverter.getUnit());
        } catch (NumberFormatException e) {
            return textResource.notANumber();
        }
    }

    public void setIsHardLimit(boolean isHardLimit) {
        this.isHardLimit = isHardLimit;
    }
}
