// Stand-in for the host program: starts the bundle in OSGi, runs its bindings in the injector.
package standin;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.internaltcp.internal.impl.Activator;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

/** The started host: the OSGi framework with the bundle, and the injector with its bindings. */
public final class Host {

  private final Framework framework;
  private final Injector injector;

  private Host(Framework framework, Injector injector) {
    this.framework = framework;
    this.injector = injector;
  }

  /** Starts Felix, installs and starts the bundle, then applies its bindings; no window. */
  public static Host start() throws Exception {
    Map<String, String> config = new HashMap<>();
    config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("host-felix").toString());
    config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
    config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
    config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
    Framework framework = new FrameworkFactory().newFramework(config);
    framework.start();
    BundleContext context = framework.getBundleContext();
    File dir = new File(Activator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    Bundle bundle = context.installBundle("reference:file:" + dir.getAbsolutePath());
    bundle.start();
    ServiceReference<ServicesBinder> reference = context.getServiceReference(ServicesBinder.class);
    ServicesBinder servicesBinder = context.getService(reference);
    GuiceBinder binder = new GuiceBinder(servicesBinder);
    Injector injector = Guice.createInjector(binder, new HostModule());
    binder.setInjector(injector);
    servicesBinder.load(binder);
    return new Host(framework, injector);
  }

  public Injector getInjector() {
    return injector;
  }

  public Framework getFramework() {
    return framework;
  }

  public void stop() throws Exception {
    framework.stop();
    framework.waitForStop(10000);
  }

  public static void main(String[] args) throws Exception {
    Host host = start();
    HostWindow.open(host, args.length > 0 ? new File(args[0]) : null);
  }
}
