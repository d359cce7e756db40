// Stand-in for the host program's LocalizationResource: marks a text resource interface.
package com.ur.swing.i18n;

public interface LocalizationResource {
}
