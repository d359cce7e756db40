// Stand-in for the host program's Builder: gives a bundle instances from the host's injector.
package com.ur.injection;

/** Makes instances through the host's injector. */
public interface Builder {

  <T> T get(Class<T> type);
}
