// Stand-in for the host program's ConversionStrategy: saves and loads objects of one type.
package com.ur.polyscope.persistence;

public interface ConversionStrategy<T> {

  Class<T> getSupportedType();

  boolean canUnmarshalFrom(PersistReader reader);

  void marshal(T value, PersistWriter writer);

  T unmarshal(PersistReader reader);
}
