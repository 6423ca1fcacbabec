package hp.ov.reporting.applet;

import hp.ov.util.DEBUG;

import java.applet.Applet;
import java.applet.AppletContext;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/**
 * Helper for resolving, showing and reading URLs relative to the applet's document.
 */
public class SimpleUrl
{
  private AppletContext context;
  private URL baseUrl;
  /**
   * Unchecked, so callers need not declare it. It carries the body's first line so callers can
   * show server-sent error text.
   */
  public static class ContentTypeException extends RuntimeException
  {
    private SimpleUrl owner;
    private String content;
    private String type;
    public ContentTypeException(SimpleUrl owner, String content, String content_type) {
      super("Unexpected Content-Type: "+content_type);
      this.owner = owner;
      this.content = content;
      this.type = content_type;
    }

    public String getContent() {
      return(content);
    }

    public String getContentType() {
      return(type);
    }
  }

  public static String HTML_TYPE = "text/html";
  public static String TEXT_TYPE = "text/plain";

  /**
   * @param applet The applet whose context and document base are used
   */
  public SimpleUrl(Applet applet)
  {
    this.context = applet.getAppletContext();
    this.baseUrl = applet.getDocumentBase();
  }
	  
  /**
   * Converts a URL path into a fully qualified URL.
   * @param urlPath This may either be the path (eg, /repo/schedweb/index.html) or
   * 	a fully qualified URL (eg, http://reports.example/schedweb/index.html).
   * @return Returns a fully qualified URL, or null if malformed
   */
  public URL toURL(String urlPath)
  {
    URL fullUrl = null;
    // Relative paths resolve against the applet's document base. A malformed path yields null.
    try { fullUrl = new URL(baseUrl, urlPath); } catch (MalformedURLException e) {}
    return(fullUrl);
  }

  /**
   * Converts a URL path into a fully qualified URL.
   * @param urlPath This may either be the path (eg, /repo/schedweb/index.html) or
   * 	a fully qualified URL (eg, http://reports.example/schedweb/index.html).
   * @return Returns a fully qualified URL, or null if malformed
   */
  public String toString(String urlPath)
  {
    URL fullUrl = toURL(urlPath);
    if(fullUrl == null)
      return(null);
    else
      return(fullUrl.toString());
  }

  /**
   * Method to show a document, either within the same page (target=null)
   * or into a named target.
   * @param urlPath This may either be the path (eg, /repo/schedweb/index.html) or
   * 	a fully qualified URL (eg, http://reports.example/schedweb/index.html).
   * @param target The HTML target name (eg, _blank, _top, _self or a frame name), or null.
   */
  public void showDocument(String urlPath, String target)
  {
    URL fullUrl = null;
    // A malformed path leaves fullUrl null, and the debug line then throws NullPointerException.
    try { fullUrl = new URL(baseUrl, urlPath); } catch (MalformedURLException e) {}
    if(target == null)
    {
      DEBUG.print(1, "Launching URL: "+fullUrl.toString());
      context.showDocument(fullUrl);
    }
    else
    {
      DEBUG.print(1, "Launching URL=(" + fullUrl.toString() + "," + target + ")");
      context.showDocument(fullUrl, target);
    }
  }

  /**
   * Shorthand for showDocument().
   * @param urlPath This may either be the path (eg, /repo/schedweb/index.html) or
   * 	a fully qualified URL (eg, http://reports.example/schedweb/index.html).
   */
  public void showDocument(String urlPath)
  {
    showDocument(urlPath, null);
  }

  /**
   * Method to return the contents of a specified URL.
   * @param urlPath This may either be the path (eg, /repo/schedweb/index.html) or
   * 	a fully qualified URL (eg, http://reports.example/schedweb/index.html).
   * @return The first line of the content, or null if no connection was made.
   */
  public String getContent(String urlPath, String expect_type) throws IOException, ContentTypeException
  {
    URL fullUrl = null;
    InputStream stream = null;
    String content = null;
    try {
      fullUrl = new URL(baseUrl, urlPath);
      DEBUG.print(1, "Launching URL: "+fullUrl.toString());
    } catch (MalformedURLException e) {}
    URLConnection urlConn = fullUrl.openConnection();
    if(urlConn != null) {
      // Opening the stream first lets a failed request throw IOException; getContentType alone
      // would return null.
      stream = urlConn.getInputStream();
      String contentType = urlConn.getContentType();
      // Remove the encoding info...
      String baseType = new StringTokenizer(contentType, ";").nextToken();
      BufferedReader br = new BufferedReader(new InputStreamReader(stream));
      // Only the first line is read, so table data must arrive on one line. Rows are split by
      // lineSep, not newlines.
      content = br.readLine();
      br.close();
      // The body is read before the check so the exception can carry it.
      if(!baseType.equals(expect_type)) {
        throw new ContentTypeException(this, content, contentType);
      }
    }
    return(content);
  }

  /**
   * Sets the content of the status window.
   * @param urlPath This may either be the path (eg, /repo/schedweb/index.html) or
   * 	a fully qualified URL (eg, http://reports.example/schedweb/index.html).
   */
  public void showStatus(String urlPath)
  {
    URL fullUrl;
    try { fullUrl = new URL(baseUrl, urlPath); } catch (MalformedURLException e) { return; }
    context.showStatus(fullUrl.toString());
  }
}
