/*
 * On bundle start, registers a new ServiceBinderImpl in the OSGi registry under ServicesBinder
 * with no service properties; stop does nothing.
 */
package com.ur.polyscope.internaltcp.internal.impl;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

  public void start(BundleContext context) {
    context.registerService(ServicesBinder.class, new ServiceBinderImpl(), null);
  }

  public void stop(BundleContext context) throws Exception {
  }

}
