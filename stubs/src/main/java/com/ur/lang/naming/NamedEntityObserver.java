// Stand-in for the host program's NamedEntityObserver: told when an entity is renamed.
package com.ur.lang.naming;

/** Told when an entity of type {@code T} is renamed. */
public interface NamedEntityObserver<T> {

  void nameChanged(T entity, String oldName, String newName);
}
