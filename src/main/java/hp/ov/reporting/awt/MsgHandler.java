package hp.ov.reporting.awt;

import hp.ov.session.Session;

import java.util.Locale;
import java.util.ResourceBundle;

/**
  *
  * Handles awt message key-value mappings
  */
public class MsgHandler {
    // Cache ResourceBundle file
    private static ResourceBundle rb;
    private static boolean initialized;
    /**
      * Returns string message
      *
      * This method is only used for reporting awt, which tries to use NNM message
      * language. When NNM is not installed, it tries to use system default locale.
      */
    public static String getString(String code, String default_value)
    {
        // Initialize
        if (!initialized) {
            // The locale and bundle are chosen once, on the first call. Later locale changes have
            // no effect.
            Locale locale = null;
            try {
                // Use reflection to load NNM session, so this will not generate
                // error classnotfound for non-NNM installed system
                Class.forName("hp.ov.session.Session");
                // Try to get NMM session locale
                locale = Session.getLocale();
                // If NNM session doesn't provide locale, we use default JRE locale
                if (locale == null) {
                    locale = Locale.getDefault();
                }
            } catch (Exception e) {
                // If NNM session cannot be loaed, use  default JRE locale
                if (locale == null) {
                    locale = Locale.getDefault();
                }
            }
            // English never loads a bundle, so the callers' default values serve as the English
            // text.
            if (!locale.getLanguage().equals("en")) {
                // For non-English, we read the resource bundle
                try {
                    rb = ResourceBundle.getBundle("hp.ov.reporting.awt.nnmRptAwtRes", locale);
                } catch (Exception e) {
                    // If we cannot resource bundle, stick to English...
                    rb = null;
                }
            } else {
                // English by default
                rb = null;
            }
            initialized = true;
        } // End of init
        // Look up to return the value
        if (rb == null) {
            return default_value;
        }
        // A key missing from the bundle falls back to the caller's default instead of failing.
        try {
            return rb.getString(code);
        } catch (Exception e) {
            return default_value;
        }
    }
}
