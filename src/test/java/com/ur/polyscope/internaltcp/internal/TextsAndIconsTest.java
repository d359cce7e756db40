/*
 * Checks the English TextResourceImpl and the TcpImageResource icons. The text test covers fixed
 * strings, strings with numbers and units filled in, access by key through get, contains and
 * getKeys, and the default locale. The icon test checks each icon's width, height and lookup
 * through asResource.
 */
package com.ur.polyscope.internaltcp.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

/** The bundle's English texts and its icons. */
class TextsAndIconsTest {

  @Test
  @SuppressWarnings("deprecation") // TextResourceImpl.get is deprecated but still offered.
  void englishTextsFillPlaceholdersAndMarkMissingKeys() {
    TextResourceImpl texts = new TextResourceImpl(Locale.ENGLISH);
    assertEquals("Set TCP", texts.setTCP());
    assertEquals("Use Active TCP", texts.UseActiveTCP());
    assertEquals("°", texts.degreesUnit());
    // SetPointNumber and setPositionPoint both produce "Set point N".
    assertEquals("Set point 3", texts.SetPointNumber(3));
    assertEquals("Modify point 2", texts.ModifyPointNumber(2));
    assertEquals("Set point 4", texts.setPositionPoint(4));
    // The range message must show both bounds with their unit and keep no unfilled brace
    // placeholder: -2.5 and 2.5 with mm must appear as "-2.5 mm" and " 2.5 mm".
    String range = texts.valueOutOfRange(-2.5, "mm", 2.5);
    assertTrue(range.contains("-2.5 mm") && range.contains(" 2.5 mm"), range);
    assertFalse(range.contains("{"), range);
    String rated = texts.ratedPayloadExceeded(5.0, "kg");
    assertTrue(rated.contains("5.0 kg") && !rated.contains("{"), rated);
    assertTrue(texts.tcpIsSetAsDefault("Gripper").startsWith("Gripper "));
    assertTrue(texts.maximumTextLength(20).contains("20"));

    assertEquals("Active TCP", texts.get("ActiveTCP"));
    // An unknown key is not an error: get returns the key wrapped in exclamation marks, and
    // contains reports false for it.
    assertEquals("!noSuchKey!", texts.get("noSuchKey"));
    assertTrue(texts.contains("Illegal_Name"));
    assertFalse(texts.contains("noSuchKey"));
    Set<String> keys = new HashSet<>();
    texts.getKeys().forEach(keys::add);
    // The English bundle must hold exactly 77 distinct keys, each with a non-blank text, so adding
    // or removing a key changes this count.
    assertEquals(77, keys.size());
    assertTrue(keys.containsAll(List.of("Illegal_Name", "Rated_Payload_Exceeded", "UseActiveTCP")));
    for (String key : keys) {
      assertFalse(texts.get(key).isBlank(), key);
    }
    // getDefaultLocale must give a resource whose texts match the English ones checked here.
    assertEquals("Set TCP", texts.getDefaultLocale().setTCP());
  }

  @Test
  void everyIconLoadsWithItsSize() {
    // Both tool-axis illustrations are expected to be 374 pixels square, the LEDs 16, and the
    // remaining icons 32.
    assertLoaded(374, TcpImageResource.toolAxisIllustration(),
        TcpImageResource.toolAxisIllustrationSmall());
    assertLoaded(16, TcpImageResource.grayLed(), TcpImageResource.redLed(),
        TcpImageResource.yellowLed(), TcpImageResource.greenLed());
    assertLoaded(32, TcpImageResource.rename(), TcpImageResource.formWarning(),
        TcpImageResource.defaultIcon(), TcpImageResource.defaultIconSelected(),
        TcpImageResource.gtkCancel(), TcpImageResource.gtkOk(), TcpImageResource.plusIcon(),
        TcpImageResource.delete(), TcpImageResource.wizardIcon());
    // Repeated calls must return the same Icon object, not a new one.
    assertSame(TcpImageResource.gtkOk(), TcpImageResource.gtkOk());
  }

  private static void assertLoaded(int size, Icon... icons) {
    for (Icon icon : icons) {
      // icon.toString() is the failure message, so a failing icon can be told apart from the
      // others.
      assertEquals(size, icon.getIconWidth(), icon.toString());
      assertEquals(size, icon.getIconHeight(), icon.toString());
      assertNotNull(TcpImageResource.asResource(icon), icon.toString());
    }
  }
}
