package hp.ov.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes query values in UTF-8.
 */
public class SmartURLEncoder
{
    /**
     * Null gives the empty string.
     */
    public static String encode(String s)
    {
	if (s == null) return "";
	try {
	    return URLEncoder.encode(s, "UTF-8");
	} catch (UnsupportedEncodingException e) {
	    return s;
	}
    }
}
