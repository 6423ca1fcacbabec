/*
 * Returns localized message text by id, or the caller's default. The first call takes the locale
 * from Session when that class loads, else the JVM default, and loads a bundle only for
 * non-English locales; later calls reuse that cached result.
 */
package hp.ov.reporting;

import hp.ov.session.Session;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Provides localized message lookup for the reporting panels.
 */

public class MsgHandler {

    private static ResourceBundle rb;
    private static boolean initialized = false;

    public
    MsgHandler() {
    }

    public static String
    getString(String id, String def) {

	Locale locale = null;

	if (!initialized) {
	    try {
		Class.forName("hp.ov.session.Session");
		locale = Session.getLocale();
		if (locale == null) {
		    locale = Locale.getDefault();
		}
	    } catch (Exception ex) {
		if (locale == null) {
		    locale = Locale.getDefault();
		}
	    } 
		    
	    if (!locale.getLanguage().equals("en")) {
		try {
		    rb = ResourceBundle.getBundle("hp.ov.reporting.nnmRptRes", locale);
		} catch (Exception ex) {
		    rb = null;
		}
	    } else {
		rb = null;
	    }
	    initialized = true;
	}

	if (rb == null) {
	    return def;
	}

	// A key missing from the bundle also yields the default.
	try {
	    return rb.getString(id);
	} catch (Exception ex) {
	    return def;
	}
    }
}
