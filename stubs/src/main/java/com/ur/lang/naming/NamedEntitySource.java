// Stand-in for the host program's NamedEntitySource: an extension that reports names in use.
package com.ur.lang.naming;

import java.util.Collection;

/** Reports a bundle's named entities and reserved names to the naming service. */
public interface NamedEntitySource {

  Collection<? extends NamedEntity> getNamedEntities();

  Collection<? extends String> reservedNames();
}
