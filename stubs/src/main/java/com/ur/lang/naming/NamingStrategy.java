// Stand-in for the host program's NamingStrategy: how entities of one type are renamed.
package com.ur.lang.naming;

/** Renames entities of one type; an extension point of the host. */
public abstract class NamingStrategy {

  private final Class<?> entityType;

  protected NamingStrategy(Class<?> entityType) {
    this.entityType = entityType;
  }

  /** The type of entity this strategy names. */
  public Class<?> getEntityType() {
    return entityType;
  }

  /** Gives {@code entity} a name made from {@code nameCandidate}. */
  public abstract void setName(NamedEntity entity, String nameCandidate);

  /**
   * {@code name} without the characters a valid name cannot have: leading characters up to the
   * first letter, and then anything but letters, digits and '_' (letters and digits are ASCII).
   * May give "".
   */
  public String convertToValidName(String name) {
    StringBuilder valid = new StringBuilder();
    for (char c : name.toCharArray()) {
      boolean letter = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
      boolean digitOrUnderscore = (c >= '0' && c <= '9') || c == '_';
      if (letter || (digitOrUnderscore && valid.length() > 0)) {
        valid.append(c);
      }
    }
    return valid.toString();
  }
}
