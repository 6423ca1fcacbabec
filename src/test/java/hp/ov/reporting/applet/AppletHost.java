/*
 * Hosts an applet or a bare component for the tests. The constructor loads the JNLP param elements
 * into params and starts the report CGI server, whose port fixes base. start puts the component in
 * a Frame and, for an applet, gives it this stub before init. Tests then drive the UI with find,
 * button, click and dialog and read the recorded documents and status. They must call close to
 * free the frame, the server and any window left open.
 */
package hp.ov.reporting.applet;

import cgi.ReportCgiServer;
import com.sun.net.httpserver.HttpServer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plays the applet host as IcedTea-Web does: the parameters of a JNLP start in web/, a Frame, and
 * an AppletContext that records showDocument and showStatus. The document base is a report CGI
 * stand-in started on a free loopback port.
 */
public class AppletHost implements AppletStub, AppletContext {

    /**
     * getParameter reads this map each time it is called, so tests may add or override entries
     * after construction, as long as they do it before start.
     */
    public final Map<String, String> params = new HashMap<>();
    /**
     * Each showDocument call appends one string: the URL alone, or the URL, a space and the
     * target, which is the form the tests compare against.
     */
    public final List<String> documents = new ArrayList<>();
    /**
     * Only the most recent showStatus text is kept.
     */
    public String status;
    public final HttpServer server;
    public final URL base;
    private final Frame frame = new Frame();

    /**
     * A null jnlp skips the parameter file; otherwise web/<jnlp>.jnlp must exist and parse, or the
     * constructor throws.
     */
    public AppletHost(String jnlp) throws Exception {
        if (jnlp != null) {
            NodeList ps = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("web/" + jnlp + ".jnlp")).getElementsByTagName("param");
            for (int i = 0; i < ps.getLength(); i++) {
                Element e = (Element)ps.item(i);
                params.put(e.getAttribute("name"), e.getAttribute("value"));
            }
        }
        // Port 0 lets the system pick the port. base is built from the port actually bound, so
        // both the document base and the code base point at this server.
        server = ReportCgiServer.start(0, "stubs/cgi/tasks.txt");
        base = new URL("http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Shows the component in the host's Frame; an applet is given this stub and initialised first. */
    public <T extends Component> T start(T c) throws Exception {
        frame.add(c);
        frame.setSize(600, 400);
        // The stub has to be in place before init runs, or init could not reach getParameter or
        // the document base.
        if (c instanceof Applet) {
            ((Applet)c).setStub(this);
            ((Applet)c).init();
        }
        frame.setVisible(true);
        frame.validate();
        // An empty invokeAndWait returns only after the events already queued by showing and
        // validating have been handled, so the caller sees a settled UI.
        EventQueue.invokeAndWait(() -> { });
        return c;
    }

    public void close() {
        frame.dispose();
        server.stop(0);
        // Any window still open, such as a dialog a test left showing, is disposed as well.
        for (Window w : Window.getWindows()) w.dispose();
    }

    /** The first component of that type under c, depth first. */
    public static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container)k, type);
                if (t != null) return t;
            }
        }
        // Null when nothing matches, so the recursion moves on to the next sibling.
        return null;
    }

    /**
     * Same depth-first search as find, matching a Button by its exact label and returning null
     * when none matches.
     */
    public static Button button(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof Button && ((Button)k).getLabel().equals(label)) return (Button)k;
            if (k instanceof Container) {
                Button b = button((Container)k, label);
                if (b != null) return b;
            }
        }
        return null;
    }

    public static void click(Button b) {
        // The event is dispatched on the calling thread, so the listener runs before click
        // returns. A listener that opens a modal dialog would block here, which is why later
        // exists.
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /** Runs r on its own thread, for a click that posts a modal dialog. */
    public static void later(Runnable r) {
        // The thread is not joined; the test meets the dialog through dialog and presses its
        // button from the calling thread.
        new Thread(r).start();
    }

    /** Waits for a showing dialog with that title. */
    public static Dialog dialog(String title) throws InterruptedException {
        // Polls every 50 ms for up to 100 rounds, about five seconds, before failing the test.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog)w).getTitle())) return (Dialog)w;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    // AppletStub
    public boolean isActive() { return true; }
    /**
     * The document base and the code base are the same server URL.
     */
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public void showDocument(URL url) { documents.add(url.toString()); }
    /**
     * The URL and target are joined with one space, giving entries such as ...?Action=Create
     * content.
     */
    public void showDocument(URL url, String target) { documents.add(url + " " + target); }
    public void showStatus(String s) { status = s; }
    /**
     * Media, other applets and streams are not supported: these calls return null or nothing, and
     * setStream ignores its arguments.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
