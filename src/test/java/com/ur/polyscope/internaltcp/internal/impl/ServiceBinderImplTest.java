/*
 * Checks in one test the bindings the bundle adds to the Host's injector. Plain types must resolve
 * to their expected implementation classes, and named keys to their views, component, persistence
 * strategy and renderer. Each extension point's Set must hold exactly the listed implementation
 * classes. Finally, the EventNotificationService is asked for
 * InstallationChangesToControllerListener subscribers, and the controller listener implementation
 * must be among them. The host is started once for the class and stopped after all its tests.
 */
package com.ur.polyscope.internaltcp.internal.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.google.inject.util.Types;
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
import com.ur.polyscope.internaltcp.impl.InstallationChangesToControllerListenerImpl;
import com.ur.polyscope.internaltcp.impl.flightrecord.TcpParametersProbe;
import com.ur.polyscope.internaltcp.impl.payload.InstallationPayloadConstraint;
import com.ur.polyscope.internaltcp.impl.payload.MaximumPayloadForRobot;
import com.ur.polyscope.internaltcp.impl.payload.MinimumPayloadForRobot;
import com.ur.polyscope.internaltcp.impl.payload.PayloadConstraint;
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
import com.ur.polyscope.persistence.ConversionStrategy;
import com.ur.polyscope.pin.rtde.RTDESubscriber;
import com.ur.polyscope.tcp.SelectedTCPSettings;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;
import com.ur.swing.CardPanel;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.validation.PayloadValidation;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

class ServiceBinderImplTest {

  private static Host host;

  @BeforeAll
  static void start() throws Exception {
    host = Host.start();
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  @Test
  void everyBindingResolvesAndTheControllerListenerIsSubscribed() {
    Injector injector = host.getInjector();
    // Map.of takes at most ten pairs and this map uses all ten, so a further binding needs
    // Map.ofEntries or a second map.
    Map<Class<?>, Class<?>> classes = Map.of(TextResource.class, TextResourceImpl.class,
        SelectedTCPSettings.class, SelectedTCPSettingsImpl.class,
        TCPSettings.class, TCPSettingsImpl.class,
        TCPService.class, TCPServiceImpl.class,
        TCPReferenceOwnerManager.class, TCPReferenceOwnerManagerImpl.class,
        TCPNumberFieldBinder.class, TCPNumberFieldBinderImpl.class,
        TCPFactory.class, TCPFactoryImpl.class,
        TCPControllerRPC.class, ControllerRPC.class,
        PayloadValidation.class, PayloadValidationFactory.class,
        CardPanel.class, TCPConfigurationTabImpl.class);
    // assertInstanceOf also passes for subclasses, and the bound type's name is the failure
    // message so a failing binding is named.
    classes.forEach((type, impl) ->
        assertInstanceOf(impl, injector.getInstance(type), type.getName()));
    // The name tcp-reference is bound for a view, a domain component and a conversion strategy at
    // once; the type in each key tells them apart.
    assertInstanceOf(TcpReferenceView.class, keyed(ViewComponent.class, "tcp-reference"));
    assertInstanceOf(G5TcpReferenceView.class, keyed(ViewComponent.class, "g5-tcp-reference"));
    assertInstanceOf(TcpReferenceComponent.class, keyed(DomainComponent.class, "tcp-reference"));
    assertInstanceOf(TcpReferencePersist.class, keyed(ConversionStrategy.class, "tcp-reference"));
    assertInstanceOf(TCPRenderingStrategy.class, keyed(RenderingStrategy.class, "tcp-renderer"));

    // This map also uses all ten pairs Map.of allows. One class may serve several points:
    // TCPServiceImpl under both installation callbacks, TcpParametersProbe as probe and RTDE
    // subscriber, and MaximumPayloadForRobot under both payload constraints.
    Map<Class<?>, Set<Class<?>>> extensions = Map.of(NamingStrategy.class, Set.of(TCPNamingStrategy.class),
        NamedEntitySource.class, Set.of(NamedTCPSource.class),
        UnderWayInstallation.class, Set.of(TCPServiceImpl.class),
        PostSetInstallation.class, Set.of(TCPServiceImpl.class),
        InstallationComponentConversionStrategy.class, Set.of(TCPSettingsConversionStrategy.class),
        FlightRecorderProbe.class, Set.of(TcpParametersProbe.class),
        RTDESubscriber.class, Set.of(TcpParametersProbe.class),
        PayloadConstraint.class, Set.of(MaximumPayloadForRobot.class),
        InstallationPayloadConstraint.class,
        Set.of(MaximumPayloadForRobot.class, MinimumPayloadForRobot.class),
        MenuExtension.class,
        Set.of(TCPConfigurationMenuExtension.class, TCPConfigurationHeaderMenuExtension.class));
    // Sets of runtime classes are compared, so each point must hold exactly these classes, no more
    // and no fewer. Two objects of one class would collapse into one entry and go unnoticed.
    extensions.forEach((point, impls) -> assertEquals(impls,
        extension(point).stream().map(Object::getClass).collect(Collectors.toSet()), point.getName()));
    // The service is one singleton that also gets the installation callbacks.
    assertSame(injector.getInstance(TCPService.class), extension(UnderWayInstallation.class).iterator().next());

    List<InstallationChangesToControllerListener> listeners = new ArrayList<>();
    // notify hands each subscribed listener to the given action. Here the action only collects
    // them, so the list shows which listeners are subscribed.
    EventNotificationService.notify(InstallationChangesToControllerListener.class, listeners::add);
    assertTrue(listeners.stream().anyMatch(InstallationChangesToControllerListenerImpl.class::isInstance));
  }

  private static Object keyed(Class<?> type, String key) {
    // Resolves the binding of the given type annotated with @Named(key).
    return host.getInjector().getInstance(Key.get(type, Names.named(key)));
  }

  private static Set<?> extension(Class<?> point) {
    // Types.setOf builds the Set-of-point type at runtime, because a TypeLiteral cannot be written
    // with a class variable. The key is untyped, so its instance is cast to Set<?>.
    return (Set<?>) host.getInjector().getInstance(Key.get(Types.setOf(point)));
  }
}
