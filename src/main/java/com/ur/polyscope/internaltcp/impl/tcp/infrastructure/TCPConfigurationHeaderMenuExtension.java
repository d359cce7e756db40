/*
 * Singleton menu action, registered as an InstallationMenuHeader extension, that shows the TCP
 * configuration screen under the general installation tab label. It contributes itself to the
 * GENERAL installation menu category.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.polyscope.installation.menu.InstallationMenuCategory;
import com.ur.polyscope.installation.menu.InstallationMenuContribution;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import javax.inject.Inject;
import javax.inject.Singleton;

@Extension("InstallationMenuHeader")
@Singleton
public class TCPConfigurationHeaderMenuExtension extends ShowScreenActionImpl implements MenuExtension {


  @Inject
  public TCPConfigurationHeaderMenuExtension(TextResource textResource) {
    super(TCPConfigurationTabImpl.class, null);
    putValue("Name", textResource.generalInstallationTab());
  }

  @Override
  public MenuContribution create() {
    // Each call wraps this same action instance in a new contribution.
    return new InstallationMenuContribution(this, InstallationMenuCategory.GENERAL);
  }
}
