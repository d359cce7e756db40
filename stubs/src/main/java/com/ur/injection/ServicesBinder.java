// Stand-in for the host program's ServicesBinder: the OSGi service a bundle registers.
package com.ur.injection;

/** A bundle's entry into the host's injector. */
public interface ServicesBinder {

  /** Binds the bundle's classes. */
  void bind(Binder binder);

  /** Runs once the injector is made. */
  void load(Builder builder);
}
