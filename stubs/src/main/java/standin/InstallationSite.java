// Stand-in for the host program's installation site: the current and the underway installation.
package standin;

import com.google.inject.Injector;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationModifier;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

/** One current installation (new and empty at start); while a load runs, the loaded one is underway. */
@Singleton
public final class InstallationSite implements InstallationComponentLookup, UnderwayInstallationProvider,
    RobotInstallationSite, InstallationModifier {

  private final Injector injector;
  private HostInstallation current;
  private HostInstallation underway;
  private boolean dirty;

  @Inject
  InstallationSite(Injector injector) {
    this.injector = injector;
    current = new HostInstallation(injector);
  }

  @Override
  public <T> T getComponent(Class<T> type) {
    return current.getComponent(type);
  }

  @Override
  public <T> Optional<T> get(Class<T> type) {
    // Only a component already made: looking one up does not create it.
    return current.hasComponent(type) ? Optional.of(current.getComponent(type)) : Optional.absent();
  }

  @Override
  public boolean hasInstallation() {
    return current != null;
  }

  @Override
  public synchronized Installation getUnderwayInstallation() {
    return underway != null ? underway : current;
  }

  @Override
  public synchronized HostInstallation getInstallation() {
    return current;
  }

  @Override
  public synchronized void makeDirty() {
    dirty = true;
  }

  public synchronized boolean isDirty() {
    return dirty;
  }

  /** A load starts: a new, empty installation becomes the underway one. */
  public synchronized HostInstallation beginLoad() {
    underway = new HostInstallation(injector);
    return underway;
  }

  /** The load succeeded (the underway installation becomes current) or failed (it is dropped). */
  public synchronized void endLoad(boolean succeeded) {
    if (succeeded) {
      current = underway;
    }
    underway = null;
  }

  /** A save cleared the dirty flag. */
  synchronized void saved() {
    dirty = false;
  }
}
