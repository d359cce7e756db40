// Stand-in for the host program's LocaleProvider: the user interface's locale.
package com.ur.lang.resources;

import java.util.Locale;

/** The locale of the user interface. */
public interface LocaleProvider {

  Locale getLocale();
}
