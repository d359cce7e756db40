// Stand-in for the host program's PayloadService: skeleton, replaced in phase 2.
package standin;

import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.valueobjects.Weight;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import javax.inject.Singleton;

@Singleton
final class PayloadRegistry implements PayloadService {

  public InstallationPayloadComponent addPayloadWithoutDelay(String name, Weight mass, Vector3d cog, Matrix3d inertia) { throw new UnsupportedOperationException(); }
  public void setInstallationDefaultPayload(InstallationPayloadComponent payload) { throw new UnsupportedOperationException(); }
}
