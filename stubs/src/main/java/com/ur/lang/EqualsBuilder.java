// Stand-in for the host program's EqualsBuilder: field-by-field equality with rounded doubles.
package com.ur.lang;

import com.ur.monitor.model.Pose6d;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Compares pairs of values. Doubles and the six values of a {@link Pose6d} are compared after
 * rounding to {@code precision} decimals; anything else by {@code equals}.
 */
public class EqualsBuilder {

  private final int precision;
  private boolean equals = true;

  public EqualsBuilder(int precision) {
    this.precision = precision;
  }

  public EqualsBuilder append(Object left, Object right) {
    equals = equals && Objects.equals(rounded(left, precision), rounded(right, precision));
    return this;
  }

  public boolean isEquals() {
    return equals;
  }

  /**
   * The value as compared and hashed at {@code precision} decimals (shared with
   * {@link HashCodeBuilder}): a rounded Double, a list of a pose's six rounded values, or the
   * value itself.
   */
  static Object rounded(Object value, int precision) {
    if (value instanceof Double) {
      return round((Double) value, precision);
    }
    if (value instanceof Pose6d) {
      List<Double> values = new ArrayList<>();
      for (double d : ((Pose6d) value).toArray()) {
        values.add(round(d, precision));
      }
      return values;
    }
    return value;
  }

  private static double round(double value, int precision) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      return value;
    }
    return BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP).doubleValue();
  }
}
