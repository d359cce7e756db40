// Stand-in for the host program's own services, bound for the bundle in the injector.
package standin;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.ur.lang.naming.NamedEntitySource;
import com.ur.lang.naming.NamingService;
import com.ur.lang.react.Recipe;
import com.ur.lang.resources.LocaleProvider;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.CartesianInfo;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.initializerobot.poweron.PoweredOnRobotRequirement;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationModifier;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.pin.rtde.RTDESubscriber;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;
import com.ur.polyscope.visualizer.canvas.VisualizerFactory;
import com.ur.reference.ReferenceService;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.MenuExtension;
import com.ur.util.event.EventManager;

import java.util.Locale;

import javax.inject.Singleton;

/** Binds every service the host offers to the bundle. */
final class HostModule extends AbstractModule {

  @Override
  protected void configure() {
    bind(LocaleProvider.class).toInstance(() -> Locale.ENGLISH);
    bind(EventManager.class).to(HostEventManager.class);
    bind(NamingService.class).to(NamingRegistry.class);
    bind(ReferenceService.class).annotatedWith(Program.class).to(ProgramReferenceService.class);
    bind(InstallationComponentLookup.class).to(InstallationSite.class);
    bind(UnderwayInstallationProvider.class).to(InstallationSite.class);
    bind(RobotInstallationSite.class).to(InstallationSite.class);
    bind(InstallationModifier.class).to(InstallationSite.class);
    bind(TCPContributorInfoPersister.class).to(ContributorInfoPersister.class);
    bind(PayloadService.class).to(PayloadRegistry.class);
    bind(ControllerInterface.class).to(Robot.class);
    bind(HMCInterface.class).to(Robot.class);
    bind(RobotConfigurationProvider.class).to(RobotConfiguration.class);
    bind(PositionRequester.class).to(MoveDialog.class);
    bind(PoweredOnRobotRequirement.class).to(PowerRequirement.class);
    bind(FeatureService.class).to(Features.class);
    bind(VisualizerFactory.class).to(TextVisualizerFactory.class);
    bind(ViewContext.class).to(HostViewContext.class);
    // The extension points the host reads, so each is a set even without a contribution.
    Multibinder.newSetBinder(binder(), NamedEntitySource.class);
    Multibinder.newSetBinder(binder(), UnderWayInstallation.class);
    Multibinder.newSetBinder(binder(), PostSetInstallation.class);
    Multibinder.newSetBinder(binder(), InstallationComponentConversionStrategy.class);
    Multibinder.newSetBinder(binder(), RTDESubscriber.class);
    Multibinder.newSetBinder(binder(), FlightRecorderProbe.class);
    Multibinder.newSetBinder(binder(), MenuExtension.class);
  }

  @Provides
  @Singleton
  @Source(Arm.class)
  Recipe<Arm> armRecipe(Robot robot) {
    return robot.getArmRecipe();
  }

  @Provides
  @Singleton
  @Source(CartesianInfo.class)
  Recipe<CartesianInfo> cartesianRecipe(Robot robot) {
    return robot.getCartesianRecipe();
  }
}
