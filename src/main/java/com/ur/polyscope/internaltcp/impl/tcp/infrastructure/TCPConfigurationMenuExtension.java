/*
 * Installation menu action that opens the TCP configuration screen and carries its label, internal
 * action name and help id as action values. A listener registered in the constructor copies an
 * icon onto this action only when the icon event names the TCP configuration tab. That way the
 * menu entry's icon follows the icon set on that screen.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.polyscope.installation.menu.InstallationMenuCategory;
import com.ur.polyscope.installation.menu.InstallationMenuContribution;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.card.ShowIconListener;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.util.event.EventManager;

import java.awt.Component;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Icon;

@Extension("InstallationMenu")
@Singleton
public class TCPConfigurationMenuExtension extends ShowScreenActionImpl implements MenuExtension{

  @Inject
  public TCPConfigurationMenuExtension(TextResource textResource, final EventManager eventManager) {
    super(TCPConfigurationTabImpl.class, null);
    putValue("Name", textResource.tcp());
    putValue("InternalName", TCPConfigurationTab.SHOW_TCP_CONFIGURATION_ACTION);
    putValue("HelpId", "gui:installation_tcp_position");

    // Registered once per instance, and as a singleton there is one such listener.
    eventManager.addStrongListener(ShowIconListener.class, new ShowIconListener() {

      @Override
      public void setIcon(Component forComponent, Icon setIcon) {
        // Icon events for any other component are ignored.
        if (forComponent instanceof TCPConfigurationTabImpl) {
          TCPConfigurationMenuExtension.this.putValue("SmallIcon", setIcon);
      }
    }

    });
  }

  @Override
  public MenuContribution create() {
      // Each call creates a new GENERAL-category contribution wrapping this action.
      return new InstallationMenuContribution(this, InstallationMenuCategory.GENERAL);
  }
}
