/*
 * Loads the TCP module's icons and caches each one by file name in one static map, so every later
 * request for a name returns the same Icon instance. The static initializer warms that cache by
 * loading every icon once when the class is first initialized. Each public accessor then goes
 * through tryGetImage to ImageLoader.getIconImage. Loading tries the classpath first and then a
 * file at the same path; if both fail, an icon with no image is still created and cached.
 * asResource turns one of these icons back into a classpath URL using the full path kept in its
 * description.
 */
package com.ur.polyscope.internaltcp.internal;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class TcpImageResource {

  /**
   * Chooses the directory prefix in tryGetImage. It is declared above the static block, so it is
   * already true when that block runs.
   */
  private static boolean isG5 = true;

  private TcpImageResource()
  {
  }

  /**
   * Builds the resource path by plain concatenation: "/images/" + "rename.png" gives
   * "/images/rename.png". The cache key is the bare file name, so the prefix in use at a name's
   * first load stays with that name.
   */
  private static Icon tryGetImage(String fileName){
    if (isG5) {
      return ImageLoader.getIconImage("/images/", fileName);
    }
    return ImageLoader.getIconImage("<g3ImagesDir>", fileName);
  }

  static {
    // Preloads all fifteen icons the accessors below expose, so any load warnings are logged at
    // class initialization rather than on first display.
    if (isG5) {
      tryGetImage("toolAxisIllustration.png");
      tryGetImage("rename.png");
      tryGetImage("form-warning.png");
      tryGetImage("yellow_led.png");
      tryGetImage("default_icon.png");
      tryGetImage("gtk-cancel.png");
      tryGetImage("gtk-ok.png");
      tryGetImage("default_icon_selected.png");
      tryGetImage("gray_led.png");
      tryGetImage("red_led.png");
      tryGetImage("toolAxisIllustrationSmall.png");
      tryGetImage("plus_icon.png");
      tryGetImage("delete.png");
      tryGetImage("green_led.png");
      tryGetImage("wizard_icon.png");
    }
  }

  @Key("toolAxisIllustration.png")
  public static Icon toolAxisIllustration() {
    return tryGetImage("toolAxisIllustration.png");
  }

  @Key("rename.png")
  public static Icon rename() {
    return tryGetImage("rename.png");
  }

  @Key("form-warning.png")
  public static Icon formWarning() {
    return tryGetImage("form-warning.png");
  }

  @Key("yellow_led.png")
  public static Icon yellowLed() {
    return tryGetImage("yellow_led.png");
  }

  @Key("default_icon.png")
  public static Icon defaultIcon() {
    return tryGetImage("default_icon.png");
  }

  @Key("gtk-cancel.png")
  public static Icon gtkCancel() {
    return tryGetImage("gtk-cancel.png");
  }

  @Key("gtk-ok.png")
  public static Icon gtkOk() {
    return tryGetImage("gtk-ok.png");
  }

  @Key("default_icon_selected.png")
  public static Icon defaultIconSelected() {
    return tryGetImage("default_icon_selected.png");
  }

  @Key("gray_led.png")
  public static Icon grayLed() {
    return tryGetImage("gray_led.png");
  }

  @Key("red_led.png")
  public static Icon redLed() {
    return tryGetImage("red_led.png");
  }

  @Key("toolAxisIllustrationSmall.png")
  public static Icon toolAxisIllustrationSmall() {
    return tryGetImage("toolAxisIllustrationSmall.png");
  }

  @Key("plus_icon.png")
  public static Icon plusIcon() {
    return tryGetImage("plus_icon.png");
  }

  @Key("delete.png")
  public static Icon delete() {
    return tryGetImage("delete.png");
  }

  @Key("green_led.png")
  public static Icon greenLed() {
    return tryGetImage("green_led.png");
  }

  @Key("wizard_icon.png")
  public static Icon wizardIcon() {
    return tryGetImage("wizard_icon.png");
  }

  /**
   * The cast throws ClassCastException for any Icon that is not an ImageIcon. For icons from this
   * class, the description is the full path, e.g. "/images/rename.png". Its leading slash makes
   * Class.getResource resolve it from the classpath root, not relative to this package.
   */
  public static URL asResource(Icon iconFromImageResource) {
    String resourceName = ((ImageIcon)iconFromImageResource).getDescription();
    return TcpImageResource.class.getResource(resourceName);
  }

  private final static class ImageLoader {
    /**
     * Keyed by file name only, e.g. "rename.png", not by the full path. Entries are never removed.
     */
    private static final HashMap<String, Icon> cachedIconResources = new HashMap<String, Icon>();

    /**
     * Loads and wraps an image only on a name's first request. Later calls return the cached
     * wrapper even if the first load failed.
     */
    static Icon getIconImage(String path, String resource) {
      if (!cachedIconResources.containsKey(resource)) {
        String resourcePath = path + resource;
        cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
      }
      return cachedIconResources.get(resource);
    }

    /**
     * Returns null when both the bundle and file attempts fail. The file fallback reads the same
     * string as a filesystem path, so "/images/x.png" is taken as an absolute path.
     */
    private static BufferedImage tryToLoadImage(String resource) {
      try {
        // getResource returns null for a missing resource; ImageIO.read then throws
        // IllegalArgumentException, which goes to the file fallback below like a read error.
        return ImageIO.read(ImageLoader.class.getResource(resource));
      }
      catch (IOException | IllegalArgumentException bundleException) {
        Log.warning("Failed to load image as bundle resource", bundleException);

        try {
          return ImageIO.read(new File(resource));
        }
        catch (IOException fileException) {
          Log.warning("Failed to load image as file '" + resource + "'.", fileException);
        }
      }
      return null;
    }

    /**
     * Keeps the full resource path for getDescription, which asResource relies on, and the bare
     * file name for toString.
     */
    private static class ImageIconWrapper extends ImageIcon {

      private final String name;
      private final String fullName;

      ImageIconWrapper(String fullPathToResource, BufferedImage image) {
        // A failed load leaves the icon without an image; ImageIcon(Image) cannot take null.
        if (image != null) {
          setImage(image);
        }
        // Text after the last '/': "/images/rename.png" gives "rename.png". With no '/',
        // lastIndexOf returns -1 and the whole string is kept.
        this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
        this.fullName = fullPathToResource;
      }

      @Override
      public String getDescription() {
        return fullName;
      }

      @Override public String toString() {
        return "ImageIcon '" + name + "'";
      }
    }
  }
}
