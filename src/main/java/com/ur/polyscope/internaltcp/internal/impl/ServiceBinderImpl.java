/*
 * Declares the TCP module's dependency wiring. bind requests static binding for several classes
 * and maps interfaces to implementations with bindClass. It also adds contributions to extension
 * points with bindToExtensionPoint, and it folds in the service and settings bindings from
 * bindServiceAndSettings. load then uses a Builder to fetch built instances and registers an
 * installation-change listener with the event manager.
 */
package com.ur.polyscope.internaltcp.internal.impl;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.naming.NamedEntitySource;
import com.ur.lang.naming.NamingStrategy;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.internaltcp.domain.TCPFactory;
import com.ur.polyscope.internaltcp.domain.TCPReferenceOwnerManagerImpl;
import com.ur.polyscope.internaltcp.domain.TCPServiceImpl;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.domain.TCPSettingsImpl;
import com.ur.polyscope.internaltcp.impl.ControllerRPC;
import com.ur.polyscope.internaltcp.impl.ControllerSocketSender;
import com.ur.polyscope.internaltcp.impl.HMC;
import com.ur.polyscope.internaltcp.impl.InstallationChangesToControllerListenerImpl;
import com.ur.polyscope.internaltcp.impl.flightrecord.TcpParametersProbe;
import com.ur.polyscope.internaltcp.impl.payload.InstallationPayloadConstraint;
import com.ur.polyscope.internaltcp.impl.payload.MaximumPayloadForRobot;
import com.ur.polyscope.internaltcp.impl.payload.MinimumPayloadForRobot;
import com.ur.polyscope.internaltcp.impl.payload.PayloadConstraint;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.usecases.PayloadValidationFactory;
import com.ur.polyscope.internaltcp.impl.tcp.TcpReferenceComponent;
import com.ur.polyscope.internaltcp.impl.tcp.TcpReferencePersist;
import com.ur.polyscope.internaltcp.impl.tcp.TcpReferenceView;
import com.ur.polyscope.internaltcp.impl.tcp.data.TCPSettingsConversionStrategy;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationHeaderMenuExtension;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationMenuExtension;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTabImpl;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPNumberFieldBinder;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPNumberFieldBinderImpl;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPRenderingStrategy;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.InstallationChangesToControllerListener;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.NamedTCPSource;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.SelectedTCPSettingsImpl;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPFactoryImpl;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPNamingStrategy;
import com.ur.polyscope.internaltcp.impl.tcp.view.G5TcpReferenceView;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentationFactory;
import com.ur.polyscope.internaltcp.rotation.RotationVectorRadRepresentation;
import com.ur.polyscope.persistence.ConversionStrategy;
import com.ur.polyscope.pin.rtde.RTDESubscriber;
import com.ur.polyscope.tcp.SelectedTCPSettings;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;
import com.ur.swing.CardPanel;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.validation.PayloadValidation;
import com.ur.util.event.EventManager;

public class ServiceBinderImpl implements ServicesBinder {

  /**
   * Holds the TCP service, settings and text bindings as one group. bind calls it once, between
   * the infrastructure bindings and the view bindings. Because it is public, it can also be called
   * on its own.
   */
  public void bindServiceAndSettings(Binder binder) {
    binder.bindClass(TextResource.class, TextResourceImpl.class);
    binder.bindClass(SelectedTCPSettings.class, SelectedTCPSettingsImpl.class);
    binder.bindToExtensionPoint(NamingStrategy.class, TCPNamingStrategy.class);
    binder.bindClass(TCPSettings.class, TCPSettingsImpl.class);
    binder.bindClass(TCPService.class, TCPServiceImpl.class);
    binder.bindClass(TCPReferenceOwnerManager.class, TCPReferenceOwnerManagerImpl.class);
    // TCPServiceImpl is also listed as a contribution to two installation extension points,
    // besides being bound for TCPService above.
    binder.bindToExtensionPoint(UnderWayInstallation.class, TCPServiceImpl.class);
    binder.bindToExtensionPoint(PostSetInstallation.class, TCPServiceImpl.class);
    binder.bindToExtensionPoint(InstallationComponentConversionStrategy.class, TCPSettingsConversionStrategy.class);
  }

  @Override
  public void bind(Binder binder) {
    // Requests static binding for these six classes. TCPRenderingStrategy also gets an ordinary
    // binding, as RenderingStrategy, further down.
    binder.requestStaticBinding(ControllerSocketSender.class);
    binder.requestStaticBinding(HMC.class);
    binder.requestStaticBinding(RotationRepresentationFactory.class);
    binder.requestStaticBinding(TCPRenderingStrategy.class);
    binder.requestStaticBinding(PayloadValidationStrategy.class);
    binder.requestStaticBinding(RotationVectorRadRepresentation.class);

    binder.bindClass(TCPNumberFieldBinder.class, TCPNumberFieldBinderImpl.class);
    binder.bindToExtensionPoint(NamedEntitySource.class, NamedTCPSource.class);
    binder.bindClass(TCPFactory.class, TCPFactoryImpl.class);
    // TcpParametersProbe is contributed twice, as a flight-recorder probe and as an RTDE
    // subscriber.
    binder.bindToExtensionPoint(FlightRecorderProbe.class, TcpParametersProbe.class);
    binder.bindToExtensionPoint(RTDESubscriber.class, TcpParametersProbe.class);
    binder.bindClass(TCPControllerRPC.class, ControllerRPC.class);
    binder.bindClass(PayloadValidation.class, PayloadValidationFactory.class);
    // MaximumPayloadForRobot feeds both payload constraint points, while MinimumPayloadForRobot is
    // added only to the installation one. The installation point therefore receives two
    // contributions.
    binder.bindToExtensionPoint(PayloadConstraint.class, MaximumPayloadForRobot.class);
    binder.bindToExtensionPoint(InstallationPayloadConstraint.class, MaximumPayloadForRobot.class);
    binder.bindToExtensionPoint(InstallationPayloadConstraint.class, MinimumPayloadForRobot.class);

    // Folds in the service and settings bindings so that one call to bind covers the whole module.
    bindServiceAndSettings(binder);

    // ViewComponent is bound here and again at the end of bind to G5TcpReferenceView. The Binder
    // decides how the two bindClass calls for the same interface are resolved.
    binder.bindClass(ViewComponent.class, TcpReferenceView.class);
    binder.bindClass(DomainComponent.class, TcpReferenceComponent.class);
    binder.bindClass(ConversionStrategy.class, TcpReferencePersist.class);
    binder.bindClass(RenderingStrategy.class, TCPRenderingStrategy.class);
    // Two separate menu contributions, one of them for the header menu.
    binder.bindToExtensionPoint(MenuExtension.class, TCPConfigurationMenuExtension.class);
    binder.bindToExtensionPoint(MenuExtension.class, TCPConfigurationHeaderMenuExtension.class);

    binder.bindClass(CardPanel.class, TCPConfigurationTabImpl.class);
    binder.bindClass(ViewComponent.class, G5TcpReferenceView.class);
  }

  @Override
  public void load(Builder builder) {
    EventManager eventManager = builder.get(EventManager.class);
    eventManager.addStrongListener(
        InstallationChangesToControllerListener.class, (InstallationChangesToControllerListener)builder.get(
            InstallationChangesToControllerListenerImpl.class));
  }
}
