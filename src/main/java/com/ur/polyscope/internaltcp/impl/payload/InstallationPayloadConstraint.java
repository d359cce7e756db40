/*
 * Marks a payload validator whose limit can be switched between hard and soft.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.swing.validation.ValidationStrategy;

public interface InstallationPayloadConstraint extends ValidationStrategy {
    void setIsHardLimit(boolean isHardLimit);
}
