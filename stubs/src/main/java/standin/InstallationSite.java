// Stand-in for the host program's InstallationComponentLookup, UnderwayInstallationProvider, RobotInstallationSite, InstallationModifier: skeleton, replaced in phase 2.
package standin;

import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationModifier;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.util.Optional;

import javax.inject.Singleton;

@Singleton
final class InstallationSite implements InstallationComponentLookup, UnderwayInstallationProvider, RobotInstallationSite, InstallationModifier {

  public <T> T getComponent(Class<T> type) { throw new UnsupportedOperationException(); }
  public <T> Optional<T> get(Class<T> type) { throw new UnsupportedOperationException(); }
  public boolean hasInstallation() { throw new UnsupportedOperationException(); }
  public Installation getUnderwayInstallation() { throw new UnsupportedOperationException(); }
  public Installation getInstallation() { throw new UnsupportedOperationException(); }
  public void makeDirty() { throw new UnsupportedOperationException(); }
}
