// Stand-in for the host program's PayloadService: the payloads of the installation.
package com.ur.polyscope.payload;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.valueobjects.Weight;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public interface PayloadService {

  InstallationPayloadComponent addPayloadWithoutDelay(String name, Weight mass, Vector3d cog,
      Matrix3d inertia);

  void setInstallationDefaultPayload(InstallationPayloadComponent payload);
}
