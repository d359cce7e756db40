/*
 * Builds the validator for a payload field by choosing one of two injected validation strategies,
 * configuring it, and wrapping it in a range decorator. When an empty payload value is allowed,
 * the empty-value strategy replaces the default one. The strategy is told whether its limits are
 * hard. Its constraint then supplies the range bounds, but only when that constraint is a
 * MaximumPayloadForRobot. A new strategy instance is fetched from its provider on each call, so
 * validators do not share strategy state through this factory.
 */
package com.ur.polyscope.internaltcp.impl.payload.usecases;

import com.ur.polyscope.internaltcp.impl.payload.EmptyPayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.MaximumPayloadForRobot;
import com.ur.polyscope.internaltcp.impl.payload.PayloadConstraint;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.swing.validation.AutoCorrectionRangeDecorator;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.PayloadValidation;

import javax.inject.Inject;
import javax.inject.Provider;

public class PayloadValidationFactory implements PayloadValidation {

    private final Provider<PayloadValidationStrategy> payloadValidationStrategyProvider;
    private final Provider<EmptyPayloadValidationStrategy> emptyPayloadValidationStrategyProvider;

    
    @Inject
    public PayloadValidationFactory(
            Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
            Provider<EmptyPayloadValidationStrategy> emptyPayloadValidationStrategyProvider) {
        this.payloadValidationStrategyProvider = payloadValidationStrategyProvider;
        this.emptyPayloadValidationStrategyProvider = emptyPayloadValidationStrategyProvider;
    }

    @Override
    public AutoCorrectionValidator getPayloadValidator(boolean isHard, boolean isEmptyPayloadValueValid) {
        // Both bounds stay 0 unless the constraint is a MaximumPayloadForRobot, so any other
        // constraint yields a range of 0 to 0.
        double min = 0, max = 0;

        PayloadValidationStrategy payloadValidationStrategy = payloadValidationStrategyProvider.get();

        // The empty-value strategy takes the place of the default one fetched above, and only this
        // chosen strategy is configured and wrapped.
        if (isEmptyPayloadValueValid) {
            payloadValidationStrategy = emptyPayloadValidationStrategyProvider.get();
        }

        // This is called before the constraint is read, so the constraint comes from the strategy
        // after it has been configured.
        payloadValidationStrategy.setHardLimits(isHard);


        PayloadConstraint payloadConstraint = payloadValidationStrategy.getPayloadConstraint();
        if (payloadConstraint instanceof MaximumPayloadForRobot) {
            MaximumPayloadForRobot maximumPayloadConstraint = (MaximumPayloadForRobot)payloadConstraint;
            min = maximumPayloadConstraint.getMinPayload();
            // The upper bound always uses the hard limit, whatever isHard is.
            max = maximumPayloadConstraint.getMaxPayloadHardLimit();
        }

        // The decorator receives the configured strategy together with the range found above.
        return new AutoCorrectionRangeDecorator(payloadValidationStrategy, min, max);
    }
}
