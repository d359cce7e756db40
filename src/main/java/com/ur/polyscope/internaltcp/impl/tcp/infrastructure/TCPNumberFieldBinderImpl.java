/*
 * Configures NumberFields for TCP editing. Each bind method sets a display format, an error
 * validation strategy, a warning validation strategy, the caller's action listener and a component
 * name. Axis fields get a symmetric range check from a hard limit in meters, and their format and
 * allowed decimals depend on whether the millimetre converter changes values. Rotation fields
 * share a fixed four-decimal format. Payload fields combine an injected error strategy with a
 * composite warning made of a two-decimal check and a soft payload check.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.DecimalFormatFactory;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.PayloadWarningValidationStrategy;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

public class TCPNumberFieldBinderImpl implements TCPNumberFieldBinder {

    /**
     * A single static formatter is shared by every rotation field. The English locale keeps the
     * decimal separator a dot whatever the default locale is.
     */
    private static final NumberFormat ROTATION_FORMATTER = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.0000", Locale.ENGLISH);
    /**
     * Must match the four optional-free decimals in ROTATION_FORMATTER's pattern, so the warning
     * agrees with what the field displays.
     */
    private static final int ROTATION_FORMATTER_DECIMAL_PLACES = 4;
    private static final int PAYLOAD_DECIMAL_PLACES = 2;

    private final Provider<PayloadValidationStrategy> payloadValidationStrategyProvider;
    /**
     * bindPayload calls get() once for each field and then mutates the result with setHardLimits.
     */
    private Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider;
    private final TextResource textResource;

    @Inject
    public TCPNumberFieldBinderImpl(Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
                                    Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider,
                                    ViewContext viewContext) {
        this.payloadValidationStrategyProvider = payloadValidationStrategyProvider;
        this.payloadWarningValidationStrategyProvider = payloadWarningValidationStrategyProvider;
        this.textResource = viewContext.getTextResource(TextResource.class);
    }

    /**
     * Converts 1.0 with the millimetre converter. A value that comes back unchanged means
     * one-to-one units and returns false; any other result returns true.
     */
    private boolean isUS() {
        double probeValue = 1.0;
        if (Units.getMmConverter().convertTo(probeValue) != probeValue) {
            // check if Units are one to one
            return true;
        }
        return false;
    }

    @Override
    public void bindAxis(NumberField numberField, ActionListener actionListener, double hardLimit, String name) {
        DecimalFormat coordinateFormat;
        // The pattern's maximum decimals are 3 or 2 and match coordinateDecimalPlaces below, so
        // the decimal-places warning agrees with the format. Both isUS() calls must give the same
        // answer for this to hold.
        if (isUS()) {
            coordinateFormat = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.0##", Locale.ENGLISH);
        } else {
            coordinateFormat = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.0#", Locale.ENGLISH);
        }

        numberField.setFormat(coordinateFormat);
        numberField.addActionListener(actionListener);
        // hardLimit is taken in meters and turned into a symmetric range by
        // getHardLimitValidationStrategy.
        numberField.setErrorValidationStrategy(getHardLimitValidationStrategy(Units.getMetersConverter(), hardLimit));
        int coordinateDecimalPlaces;
        if (isUS()) {
            coordinateDecimalPlaces = 3;
        } else {
            coordinateDecimalPlaces = 2;
        }
        numberField.setWarningValidationStrategy(ValidationFactory.getDecimalPlacesValidator(coordinateDecimalPlaces));
        numberField.setName(name);
    }

    @Override
    public void bindRotation(NumberField numberField, ActionListener actionListener, String name) {
        numberField.setFormat(ROTATION_FORMATTER);
        numberField.setErrorValidationStrategy(ValidationFactory.getNumberValidator());
        numberField.setWarningValidationStrategy(ValidationFactory.getDecimalPlacesValidator(ROTATION_FORMATTER_DECIMAL_PLACES));
        numberField.addActionListener(actionListener);
        numberField.setName(name);
    }

    @Override
    public void bindPayload(NumberField numberField, ActionListener actionListener, String name) {
        // set error, warning and format strategies
        DecimalFormat payloadFormat = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("##0.00", Locale.ENGLISH);
        numberField.setFormat(payloadFormat);
        numberField.setErrorValidationStrategy(payloadValidationStrategyProvider.get());
        PayloadWarningValidationStrategy softPayloadStrategy = payloadWarningValidationStrategyProvider.get();
        // Set to soft limits so this instance only raises warnings; hard payload errors come from
        // the separate instance set just above.
        softPayloadStrategy.setHardLimits(false);
        ValidationStrategy decimalPlacesStrategy = ValidationFactory.getDecimalPlacesValidator(PAYLOAD_DECIMAL_PLACES);
        // The composite holds both the decimal-places check and the soft payload check as one
        // warning strategy.
        ValidationStrategy.Composite warningStrategies = new ValidationStrategy.Composite();
        warningStrategies.add(decimalPlacesStrategy);
        warningStrategies.add(softPayloadStrategy);
        numberField.setWarningValidationStrategy(warningStrategies);
        numberField.addActionListener(actionListener);
        numberField.setName(name);
    }

    private ValidationStrategy getHardLimitValidationStrategy(UnitsConverter maxValueConverter, double maxValue) {
        // The lower bound is the negated converted maximum, so the range is symmetric around zero.
        // For example, a converted maximum of 2 gives [-2, 2], and the message quotes both bounds
        // with the converter's unit.
        double maximum = maxValueConverter.convertFrom(maxValue);
        double minimum = -maximum;
        String errorMessage = this.textResource.valueOutOfRange(minimum,
                maxValueConverter.getUnit(),
                maximum);
        return ValidationFactory.getRangeValidator(minimum, maximum, errorMessage);
    }
}
