/*
 * Stand-in for the host's Session Manager client. The real client is part of the host product and
 * is not rebuilt here: this one connects to nothing and has no user-selected locale.
 */
package hp.ov.session;

import java.applet.Applet;
import java.util.Locale;

public class Session {

    public Session(Applet applet) throws NoSessionException {
        throw new NoSessionException();
    }

    /**
     * No user-selected locale: the callers fall back to the JVM default.
     */
    public static Locale getLocale() {
        return null;
    }
}
