// Stand-in for the host program's InstallationComponentConversionStrategy: saves and loads an installation component.
package com.ur.polyscope.installation;

import com.ur.polyscope.persistence.ConversionStrategy;

import java.util.Map;

public interface InstallationComponentConversionStrategy<T> extends ConversionStrategy<T> {

  /** Node names this strategy reads (and, the first one, writes). */
  Map<String, Class<? extends T>> getClassAliases(boolean forMarshalling);

  Map<String, Class<? extends T>> getTypeAliases(boolean forMarshalling);
}
