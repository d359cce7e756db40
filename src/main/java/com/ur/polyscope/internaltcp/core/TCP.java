/*
 * A named tool center point made of a UUID identity, a mutable name and a Pose6d offset. setName
 * and the Pose6d setOffset both carry the installation-changed annotation, while setOffsetSilently
 * does the same update without it. The ToolPosition overloads convert through arrays to and from
 * Pose6d. Equality and hashing compare only the name and offset at a fixed precision, so two TCPs
 * with different UUIDs but the same name and offset are equal.
 */
package com.ur.polyscope.internaltcp.core;

import com.ur.lang.EqualsBuilder;
import com.ur.lang.HashCodeBuilder;
import com.ur.lang.naming.NameChange;
import com.ur.lang.naming.NamedEntity;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.valueobjects.value.ToolPosition;

import java.util.UUID;

import javax.inject.Inject;

public class TCP implements NamedEntity, HasUUID, com.ur.polyscope.tcp.TCP {

  /**
   * The same precision goes to both EqualsBuilder and HashCodeBuilder, so equals and hashCode
   * compare at one setting.
   */
  private static final int PRECISION = 5;
  private final UUID uuid; // Used for persistence.
  private String name;
  private Pose6d offset;

  @Inject
  public TCP() {
    offset = new Pose6d();
    uuid = UUID.randomUUID();
  }
  
  /**
   * Keeps the passed Pose6d itself rather than a copy, and the setOffset methods later call set on
   * this same object instead of reassigning the field.
   */
  public TCP( UUID uuid, String name, Pose6d offset ){
    this.uuid = uuid;
    this.name = name;
    this.offset = offset;
  }
  
  @Override
  public UUID getId(){
    return uuid;
  }

  @Override
  public String getName() {
    return name;
  }

  @NameChange
  @InstallationChangedEvent
  @Override
  public void setName(String newName) {
    this.name = newName;
  }

  public Pose6d getOffset() {
    return this.offset;
  }

  /**
   * @return the offset as a tool position
   */
  @Override
  public ToolPosition getOffsetPose() {
    // Builds a new ToolPosition from the offset's array on every call.
    return new ToolPosition(getOffset().toArray());
  }
  
  /**
   * @param offset new offset as a tool position
   */
  public void setOffset(ToolPosition offset) {
    this.setOffset(new Pose6d(offset.asArray()));
  }
  
  @Override
  public String getDisplayName() {
    return getName();
  }
  
  /**
   * Sets the TCP offset
   * 
   * @param offset
   *          TCP offset as pose
   */
  @InstallationChangedEvent
  public void setOffset(Pose6d offset) {
    this.offset.set(offset);
  }

  /**
   * Sets the TCP offset without raising an installation change event.
   */
  public void setOffsetSilently(Pose6d offset) {
    // Performs the same update as setOffset(Pose6d) but has no @InstallationChangedEvent, so that
    // annotation's handling does not apply.
    this.offset.set(offset);
  }

  public boolean sameAs(NamedEntity entityToCompareTo) {
    return equals(entityToCompareTo);
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder(PRECISION).append(name).append(offset).toHashCode();
  }

  @Override
  public boolean equals(Object o) {
    // The instanceof check also admits subclasses such as TCPContributed, and their contributor
    // info is not compared.
    if ( o == null || !(o instanceof TCP)) {
      return false;
    }
    TCP other = (TCP) o;
    return new EqualsBuilder(PRECISION).append(name, other.name).append(offset, other.offset)
        .isEquals();
  }

  @Override
  public String toString() {
    return new StringBuilder("TCP [name: ").append(name).append(", pose: ").append(offset).append("]").
        toString();
  }

  public interface TCPPreset{
    
  }
  
}
