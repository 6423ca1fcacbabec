package hp.ov.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The entries of a query string, "name=value&name=value", names and values URL-decoded.
 */
public class CgiEntries
{
    private Vector names = new Vector();
    private Vector values = new Vector();

    public CgiEntries(String query)
    {
	if (query == null) return;
	StringTokenizer st = new StringTokenizer(query, "&");
	while (st.hasMoreTokens()) {
	    String entry = st.nextToken();
	    int eq = entry.indexOf('=');
	    names.addElement(decode(eq < 0 ? entry : entry.substring(0, eq)));
	    values.addElement(eq < 0 ? "" : decode(entry.substring(eq + 1)));
	}
    }

    private static String decode(String s)
    {
	try {
	    return URLDecoder.decode(s, "UTF-8");
	} catch (UnsupportedEncodingException e) {
	    return s;
	}
    }

    /**
     * The value of the first entry of that name, or null.
     */
    public String find(String name)
    {
	int i = names.indexOf(name);
	return (i < 0) ? null : (String)values.elementAt(i);
    }
}
