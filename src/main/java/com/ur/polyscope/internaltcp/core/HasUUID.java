/*
 * Gives an entity a UUID identity that stays fixed when its name changes.
 */
package com.ur.polyscope.internaltcp.core;

import java.util.UUID;

public interface HasUUID {

  UUID getId();

}
