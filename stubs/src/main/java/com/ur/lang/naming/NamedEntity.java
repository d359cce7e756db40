// Stand-in for the host program's NamedEntity: something with a user-visible name.
package com.ur.lang.naming;

/** Something with a user-visible name. */
public interface NamedEntity {

  String getName();

  void setName(String name);
}
