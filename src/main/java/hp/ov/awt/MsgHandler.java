/*
 * Looks up localized strings and falls back to the given default. On the first call it uses the
 * session locale if the Session class loads and returns one, otherwise the platform default, and
 * it loads a resource bundle only for non-English languages. That outcome, including having no
 * bundle, is cached in static fields for all later calls.
 */
package hp.ov.awt;

import hp.ov.session.Session;

import java.util.Locale;
import java.util.ResourceBundle;

public class MsgHandler {

  private static ResourceBundle rb;
  private static boolean initialized = false;

  public static String getString(String name, String defaultStr) {

    if (!initialized) {
      Locale loc = null;
    // on the client without the Session class, this will throw an exception.
      try {
        Class.forName("hp.ov.session.Session");
        loc = Session.getLocale();                // user selected
        if (loc == null) {
          loc = Locale.getDefault();              // default
        }
      } catch (Exception e)
      {
if (loc == null) loc = Locale.getDefault();
      }
      if (!loc.getLanguage().equals("en")) { // non-English ?
        try {
          rb = ResourceBundle.getBundle("hp.ov.awt.nnmAwtRes", loc);
        } catch (Exception e) {
          rb = null;
        }
      } else {
        rb = null;
      }
      initialized = true;
    }

    if (rb == null) { // English uses the defaults
      return defaultStr;
    }

    // A key missing from the bundle also yields the default string.
    try {
      return rb.getString(name);
    } catch (Exception e) {
      return defaultStr;
    }
  }
}
