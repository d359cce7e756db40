// Stand-in for the host program's Binder: what a bundle's ServicesBinder binds its classes with.
package com.ur.injection;

/** Binds a bundle's classes into the host's injector. */
public interface Binder {

  /** Binds {@code type} to {@code impl}; under the impl's {@link HasKey} value when it has one. */
  <T> void bindClass(Class<T> type, Class<? extends T> impl);

  /** Adds {@code impl} to the extension point {@code point}, injectable as a {@code Set<T>}. */
  <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> impl);

  /** Injects the static {@code @Inject} fields and methods of {@code type}. */
  void requestStaticBinding(Class<?> type);
}
