/*
 * Payload validator that can switch between hard and soft limit checking.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.swing.validation.ValidationStrategy;

public interface PayloadConstraint extends ValidationStrategy {
    void setIsHardLimit(boolean isHardLimit);
}
