// Stand-in for the host program's HashCodeBuilder: a hash that agrees with EqualsBuilder.
package com.ur.lang;

import java.util.Objects;

/**
 * Hashes values; doubles and the six values of a Pose6d are hashed after rounding to
 * {@code precision} decimals, the same way {@link EqualsBuilder} compares them.
 */
public class HashCodeBuilder {

  private final int precision;
  private int hash = 17;

  public HashCodeBuilder(int precision) {
    this.precision = precision;
  }

  public HashCodeBuilder append(Object value) {
    hash = hash * 37 + Objects.hashCode(EqualsBuilder.rounded(value, precision));
    return this;
  }

  public int toHashCode() {
    return hash;
  }
}
