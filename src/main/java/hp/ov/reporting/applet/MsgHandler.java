package hp.ov.reporting.applet;

import hp.ov.session.Session;

import java.util.Locale;
import java.util.ResourceBundle;

/** Message Handler -
 */
public class MsgHandler
{
    private static ResourceBundle rb;
    private static boolean initialized = false;


    /** Get the message specified by the supplied key.
     * If there is no application locale specified, use the system default.
     */
    public static String getString(String s, String def)
    {
    	// The locale and bundle are resolved once, on the first call, and later locale changes are
    	// not picked up.
    	if (!initialized) {  // within we "hard code" resource bundle file names.
	    Locale loc = null;

	    try {
		// Try to load hp.ov.session.Session; if it is not on the
		// class path we get an exception and take care of our own.
		Class.forName("hp.ov.session.Session");
		// Session's locale takes priority. When Session is not on the class path, the JVM default
		// is used instead.
		loc = Session.getLocale();
		if (loc == null) loc = Locale.getDefault();

	    } catch (Exception er) {
		// Own locale case: Get java default locale.
		if (loc == null) loc = Locale.getDefault();

	    }

	    // English uses the supplied default messages.
	    if (!loc.getLanguage().equals("en")) {
		try {
		    rb = ResourceBundle.getBundle("hp.ov.reporting.applet.nnmRptAppRes", loc);
		} catch (Exception e) {
		    rb = null;
		}
	    } else {
		rb = null;
	    } initialized = true;
	}

	if (rb == null) return def;

	String ms;
	// A missing key falls back to def, as does a missing bundle.
	try { ms = rb.getString(s); } catch (Exception e) { ms = def; }
	return ms;
    }
}
