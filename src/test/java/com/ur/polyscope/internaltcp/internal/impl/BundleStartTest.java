/*
 * Starts a Host and finds the com.ur.polyscope.internaltcp bundle in its OSGi framework. It checks
 * that the bundle is ACTIVE and that the registered ServicesBinder service is a ServiceBinderImpl
 * owned by that bundle. The host is stopped in finally even when a check fails.
 */
package com.ur.polyscope.internaltcp.internal.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.ur.injection.ServicesBinder;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import standin.Host;

/** Felix starts the bundle and its Activator registers the ServicesBinder. */
class BundleStartTest {

  @Test
  void activatorRegistersServicesBinderInOsgi() throws Exception {
    Host host = Host.start();
    try {
      BundleContext context = host.getFramework().getBundleContext();
      // get() throws if no bundle has this symbolic name, so the test fails before the state
      // check.
      Bundle bundle = Arrays.stream(context.getBundles())
          .filter(b -> "com.ur.polyscope.internaltcp".equals(b.getSymbolicName())).findFirst().get();
      assertEquals(Bundle.ACTIVE, bundle.getState());
      ServicesBinder binder = context.getService(context.getServiceReference(ServicesBinder.class));
      assertInstanceOf(ServiceBinderImpl.class, binder);
      assertEquals(bundle, context.getServiceReference(ServicesBinder.class).getBundle());
    } finally {
      host.stop();
    }
  }
}
