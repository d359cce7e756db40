/*
 * Contract for creating TCPs from various combinations of UUID, name, offset and contributor info,
 * and for creating an undefined TCP from a pose. It also removes a TCP. Overloads leave any
 * omitted parts to the implementation.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;

import java.util.UUID;

public interface TCPFactory {

  public TCP create(UUID uuid, String name, Pose6d offset, ContributorInfo contributorInfo);

  public TCP create(UUID uuid, String name, Pose6d offset);

  public TCP create();

  public TCP create(String name, Pose6d pose);

  public TCP create(Pose6d offset);
  
  public TCP create(String name, Pose6d offset, ContributorInfo contributorInfo);

  public TCP createUndefinedTcp(Pose6d pose);

  public void remove(TCP tcp);

}
