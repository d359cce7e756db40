// Stand-in for the host program's PayloadService: the payloads added and the installation default.
package standin;

import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.valueobjects.Weight;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/** Keeps every payload added, in order, and which one is the installation default. */
@Singleton
public final class PayloadRegistry implements PayloadService {

  /** A named payload: mass, centre of gravity and inertia. */
  public static final class Payload implements InstallationPayloadComponent {

    private final String name;
    private final Weight mass;
    private final Vector3d centreOfGravity;
    private final Matrix3d inertia;

    Payload(String name, Weight mass, Vector3d centreOfGravity, Matrix3d inertia) {
      this.name = name;
      this.mass = mass;
      this.centreOfGravity = new Vector3d(centreOfGravity);
      this.inertia = new Matrix3d(inertia);
    }

    public String getName() {
      return name;
    }

    public Weight getMass() {
      return mass;
    }

    public Vector3d getCentreOfGravity() {
      return new Vector3d(centreOfGravity);
    }
  }

  private final List<Payload> payloads = new ArrayList<>();
  private Payload installationDefault;

  @Inject
  PayloadRegistry() {
  }

  @Override
  public synchronized InstallationPayloadComponent addPayloadWithoutDelay(String name, Weight mass,
      Vector3d cog, Matrix3d inertia) {
    Payload payload = new Payload(name, mass, cog, inertia);
    payloads.add(payload);
    return payload;
  }

  @Override
  public synchronized void setInstallationDefaultPayload(InstallationPayloadComponent payload) {
    installationDefault = (Payload) payload;
  }

  public synchronized Payload getInstallationDefaultPayload() {
    return installationDefault;
  }
}
