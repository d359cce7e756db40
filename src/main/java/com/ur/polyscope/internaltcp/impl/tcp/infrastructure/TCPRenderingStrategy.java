/*
 * Turns TCPs, name references, presets, contributed headings and other objects into combo-box
 * labels, icons and error flags for a Swing RenderingStrategy. getText chooses a label by the
 * value's type, then truncates it to a pixel width measured with the combo-box font. getIcon marks
 * only the TCP selected in the installation's TCP settings, and only when icons are enabled.
 * hasError flags any value that is neither a TCP, a reference that dereferences to non-null, nor a
 * preset. Other values get their label from a provider that uses toString, unless
 * createWithoutIcon supplies another provider.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.injection.HasKey;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.entities.TCPPresetImpl;
import com.ur.polyscope.internaltcp.internal.TcpImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.reference.NameReference;
import com.ur.swing.LabelProvider;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.renderers.contributed.ContributedHeading;

import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.UIManager;

/**
 * TCP Rendering strategy of the Swing layer.
 * Based on some specifications it may get either the image or not.
 */
@HasKey("tcp-renderer")
public class TCPRenderingStrategy implements RenderingStrategy {
    @Inject
    private static TextResource defaultResource = new TextResourceImpl(Locale.ENGLISH);
    private static final String TRUNCATE_SUFFIX = "...";
    /**
     * A width in pixels, as measured by fontMetrics.
     */
    private static final int MAX_WIDTH = 350;

    private final FontMetrics fontMetrics;
    private final InstallationComponentLookup installationLookupService;
    private final boolean withIcon;
    /**
     * Holds labels for the two presets only; any other preset gets null from get.
     */
    private final Map<TCP.TCPPreset, String> tcpPresetMap;
    private LabelProvider<Object> labelProvider = new DefaultLabelProvider();

    @Inject
    public TCPRenderingStrategy(InstallationComponentLookup installationLookupService, TextResource textResource) {
        this(installationLookupService, textResource, true);
    }

    public TCPRenderingStrategy(InstallationComponentLookup installationLookupService, TextResource textResource, boolean withIcon) {
        this.installationLookupService = installationLookupService;
        this.withIcon = withIcon;
        // Measures with a throwaway JComboBox and the look-and-feel's ComboBox.font, so widths
        // match how labels are drawn in combo boxes.
        fontMetrics = new JComboBox<TCP>().getFontMetrics(UIManager.getFont("ComboBox.font"));
        tcpPresetMap = createTCPPresetMap(textResource);
    }

    /**
     * Disables icons and uses the English default text. A null labelProvider keeps the toString
     * fallback.
     */
    public static RenderingStrategy createWithoutIcon(InstallationComponentLookup lookupService, LabelProvider<Object> labelProvider) {
        TCPRenderingStrategy renderingStrategy = new TCPRenderingStrategy(lookupService, defaultResource, false);
        renderingStrategy.setAlternativeLabelProvider(labelProvider);

        return renderingStrategy;
    }

    private void setAlternativeLabelProvider(LabelProvider<Object> labelProvider) {
        if (labelProvider != null) {
            this.labelProvider = labelProvider;
        }
    }

    private Map<TCP.TCPPreset, String> createTCPPresetMap(TextResource textResource) {
        Map<TCP.TCPPreset, String> map = new HashMap<TCP.TCPPreset, String>();
        map.put(TCPPresetImpl.IGNORE_ACTIVE_TCP, textResource.IgnoreActiveTCP());
        map.put(TCPPresetImpl.USE_ACTIVE_TCP, textResource.UseActiveTCP());
        return map;
    }

    /**
     * The first matching type wins, and a null value yields an empty label.
     */
    public String getText(Object value) {
        String result = "";
        if (value instanceof TCP) {
            result = ((TCP) value).getName();
        } else if (value instanceof NameReference) {
            result = ((NameReference) value).getKey();
        } else if (value instanceof TCP.TCPPreset) {
            result = tcpPresetMap.get(value);
        } else if (value instanceof ContributedHeading) {
            result = ((ContributedHeading) value).getDisplayName();
        } else if (value != null) {
            result = labelProvider.getText(value);
        }

        return truncate(result);
    }

    /**
     * The first pass swaps the last three characters for the suffix. Each later pass removes one
     * more character before the suffix. For example, "ABCDEFG" becomes "ABCD...", then "ABC...",
     * until the width fits. Without metrics, the text is returned unmeasured.
     */
    private String truncate(String text) {
        if (fontMetrics == null) { return text; }

        while (fontMetrics.stringWidth(text) > MAX_WIDTH) {
            int symbolsToCut = TRUNCATE_SUFFIX.length() + (text.endsWith(TRUNCATE_SUFFIX) ? 1 : 0);
            text = text.substring(0, text.length() - symbolsToCut) + TRUNCATE_SUFFIX;
        }

        return text;
    }

    public Icon getIcon(Object value) {
        // Looks up TCPSettings on every call and compares with EqualsUtil, so only the currently
        // selected TCP gets the icon.
        if (withIcon && EqualsUtil.equals(value, installationLookupService.getComponent(TCPSettings.class).getSelectedTCP_Old())) {
            return TcpImageResource.defaultIconSelected();
        }

        return null;
    }

    public boolean hasError(Object value) {
        // Presets are not TCPs, but they are valid choices, so they are excluded from errors.
        return getTCP(value) == null && (!(value instanceof TCP.TCPPreset));
    }

    private TCP getTCP(Object value) {
        if (value instanceof TCP) {
            return (TCP) value;
        } else if (value instanceof NameReference) {
            // The cast requires the reference to point at a TCP.
            return (TCP) ((NameReference) value).dereference();
        }
        return null;

    }

    /**
     * The fallback label is toString(); getText only calls it for non-null values.
     */
    private static class DefaultLabelProvider implements LabelProvider<Object> {

        @Override
        public String getText(Object o) {
            return o.toString();
        }
    }
}
