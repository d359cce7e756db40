/*
 * Checks that a TextAndImageWizardPage built from the payload-estimation step 1 title, its
 * description and the small tool-axis illustration places the description label before the image
 * label. It also checks that setting up the wizard buttons fires enable events for Next and Prev
 * and then a disable event for Finish, in that order. A Host is started first so that the
 * ViewContext from its injector can supply the TextResource, and the host is stopped in a finally
 * block whatever the outcome.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent.ButtonEventType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import standin.Host;

/** A wizard page with its description above its image; Next and Prev on, Finish off. */
class TextAndImageWizardPageTest {

  @Test
  void descriptionAboveImageAndOnlyFinishDisabled() throws Exception {
    Host host = Host.start();
    try {
      TextResource text = host.getInjector().getInstance(ViewContext.class)
          .getTextResource(TextResource.class);
      Icon image = TcpImageResource.toolAxisIllustrationSmall();
      TextAndImageWizardPage page = new TextAndImageWizardPage(text.payloadEstimationWizardStep1Title(),
          text.payloadEstimationWizardStep1Description(), image);
      // Both indexes start at -1 so that a missing label fails the check below: a missing
      // description fails description >= 0, and a missing picture leaves no index smaller than -1.
      int description = -1;
      int picture = -1;
      Component[] parts = page.getComponents();
      for (int i = 0; i < parts.length; i++) {
        // The image label is matched by icon identity and tested first, so a label with that icon
        // counts as the picture. The description only has to be contained in a label's text, so
        // extra text around it still matches.
        if (parts[i] instanceof JLabel && ((JLabel) parts[i]).getIcon() == image) {
          picture = i;
        } else if (parts[i] instanceof JLabel && ((JLabel) parts[i]).getText()
            .contains(text.payloadEstimationWizardStep1Description())) {
          description = i;
        }
      }
      // Order is judged by index in getComponents: a description at 0 and a picture at 1 passes,
      // and the reverse fails.
      assertTrue(description >= 0 && description < picture);

      List<String> events = new ArrayList<>();
      page.addButtonListener(e -> events.add(e.getButton() + " " + e.getType()));
      // The listener is added before setupWizardButtons so that every event is caught, and the
      // list comparison checks both which events fire and their order.
      page.setupWizardButtons();
      assertEquals(List.of(AbstractWizardPage.BUTTON_NEXT + " " + ButtonEventType.ENABLE_BUTTON,
          AbstractWizardPage.BUTTON_PREV + " " + ButtonEventType.ENABLE_BUTTON,
          AbstractWizardPage.BUTTON_FINISH + " " + ButtonEventType.DISABLE_BUTTON), events);
    } finally {
      host.stop();
    }
  }
}
