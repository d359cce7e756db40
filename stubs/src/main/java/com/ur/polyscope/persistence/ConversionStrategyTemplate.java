// Stand-in for the host program's ConversionStrategyTemplate: a conversion strategy that knows its type.
package com.ur.polyscope.persistence;

public abstract class ConversionStrategyTemplate<T> implements ConversionStrategy<T> {

  private final Class<T> supportedType;

  protected ConversionStrategyTemplate(Class<T> supportedType) {
    this.supportedType = supportedType;
  }

  @Override
  public Class<T> getSupportedType() {
    return supportedType;
  }

  /** True when the reader's node is named after the supported type's simple name. */
  @Override
  public boolean canUnmarshalFrom(PersistReader reader) {
    return supportedType.getSimpleName().equals(reader.getNodeName());
  }
}
