// Stand-in for the host program's HTML: wraps texts for Swing's HTML rendering.
package com.ur.util.swing;

/** Helpers for Swing's HTML texts. */
public final class HTML {

  private HTML() {
  }

  /** {@code <html>text</html>}. */
  public static String html(String text) {
    return "<html>" + text + "</html>";
  }

  /** A line break, {@code <br>}. */
  public static String br() {
    return "<br>";
  }
}
