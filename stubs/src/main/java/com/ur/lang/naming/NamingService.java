// Stand-in for the host program's NamingService: the registry of names in use.
package com.ur.lang.naming;

/** Knows which names are used, reserved and valid. */
public interface NamingService {

  /** {@code suggested} when free and not reserved, else the first free {@code suggested_n}. */
  String makeUniqueName(Class<?> type, String suggested);

  void registerNamedEntity(NamedEntity entity);

  void deregisterNamedEntity(NamedEntity entity);

  /** True when some known entity that is a {@code type} has the name {@code name}. */
  boolean isNameUsed(Class<?> type, String name);

  boolean isNameValid(Class<?> type, String name);

  boolean isReservedName(String name);

  int maxNameLength(Class<?> type);
}
