/*
 * Builds a wizard page that stacks a title, an HTML-formatted description and an image vertically.
 * The page enables Next and Previous and disables Finish. Its enter and exit hooks do nothing, and
 * exit hands no value onward.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;

public class TextAndImageWizardPage extends AbstractWizardPage {
    public TextAndImageWizardPage(final String title, final String description, Icon image) {
        super(title);

        this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        // -- TEXT --
        add(Box.createVerticalStrut(20));
        JLabel descriptionLabel = toHTMLFormattedJLabel(description);
        // The description width follows the image. For example, a 360-pixel image gives 400
        // pixels, and with no image the width is 400.
        final int maxwidth = (image == null) ? 400 : image.getIconWidth() + 40;
        // Height is capped at 100 pixels, so a long description wraps within this box rather than
        // pushing the image down.
        descriptionLabel.setMaximumSize(new Dimension(maxwidth, 100));
        add(descriptionLabel);
        add(Box.createVerticalStrut(50));

        JLabel imageLabel = new JLabel(image);
        imageLabel.setAlignmentX(0.5f);
        add(imageLabel);

        // Absorbs leftover space in both directions, so the text and image stay at the top of the
        // page.
        add(new Box.Filler(new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE)));
    }

    @Override
    public void setupWizardButtons() {
        fireButtonEvent(ButtonEvent.ButtonEventType.ENABLE_BUTTON, AbstractWizardPage.BUTTON_NEXT);
        fireButtonEvent(ButtonEvent.ButtonEventType.ENABLE_BUTTON, AbstractWizardPage.BUTTON_PREV);
        fireButtonEvent(ButtonEvent.ButtonEventType.DISABLE_BUTTON, AbstractWizardPage.BUTTON_FINISH);
    }

    public void enter(Object parameter) {
    }

    public Object exit() {
        return null;
    }
}
