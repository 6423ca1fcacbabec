/*
 * Stand-in for the host product's report CGI programs, which are not rebuilt. A small HTTP server
 * on localhost (port: system property cgi.port, default 8080) that serves the files of web/ and
 * the jar, logs each request on standard output, and answers the requests the applets make under
 * /OvCgi/:
 *   Scheduler: DataOnly answers the task list (rows joined by "+", fields by "|", the key last);
 *     Template=K&Operation=Suspend, Resume or Stop change the tasks of key K, then answer the list;
 *     Operation=ShowErrorLog answers a page.
 *   Instantiate: Action=GetHostByName&Host=NAME answers the canonical name of NAME.
 *   Anything else: a page that echoes the request.
 * The starting task list is read from the file named by cgi.tasks (default stubs/cgi/tasks.txt).
 */
package cgi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import hp.ov.net.CgiEntries;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.Vector;

public class ReportCgiServer {

    private Vector tasks = new Vector();

    public ReportCgiServer(String tasksFile) throws IOException {
        tasks.addAll(Files.readAllLines(new File(tasksFile).toPath()));
        tasks.removeElement("");
    }

    public static HttpServer start(int port, String tasksFile) throws IOException {
        final ReportCgiServer cgi = new ReportCgiServer(tasksFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/OvCgi/")) {
                cgi.answer(ex);
                return;
            }
            File f = path.equals("/reporting.jar") ? new File("target/reporting.jar") : new File("web", path);
            if (f.isFile() && !path.contains("..")) {
                reply(ex, 200, path.endsWith(".jnlp") ? "application/x-java-jnlp-file" : "application/octet-stream",
                      Files.readAllBytes(f.toPath()));
            } else {
                reply(ex, 404, "text/plain", ("Not found: " + path).getBytes());
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("cgi.port", 8080).intValue();
        start(port, System.getProperty("cgi.tasks", "stubs/cgi/tasks.txt"));
        System.out.println("Report CGI stand-in on http://localhost:" + port + "/");
    }

    synchronized void answer(HttpExchange ex) throws IOException {
        CgiEntries q = new CgiEntries(ex.getRequestURI().getRawQuery());
        String op = q.find("Operation"), key = q.find("Template");
        if ("GetHostByName".equals(q.find("Action"))) {
            try {
                text(ex, "text/plain", InetAddress.getByName(q.find("Host")).getCanonicalHostName());
            } catch (UnknownHostException e) {
                text(ex, "text/error", "Unknown host: " + q.find("Host"));
            }
        } else if ("ShowErrorLog".equals(op)) {
            text(ex, "text/html", "<html><body><h1>Log of " + key + "</h1><p>No errors logged.</p></body></html>");
        } else if (op != null) {
            boolean found = false;
            for (int i = tasks.size() - 1; i >= 0; i--) {
                String[] f = ((String)tasks.elementAt(i)).split("\\|");
                if (!f[f.length - 1].equals(key)) continue;
                found = true;
                if (op.equals("Stop")) {
                    tasks.removeElementAt(i);
                } else {
                    f[1] = op.equals("Suspend") ? "SUSP" : "YTR";
                    tasks.setElementAt(String.join("|", f), i);
                }
            }
            if (found) {
                text(ex, "text/plain", String.join("+", tasks));
            } else {
                text(ex, "text/error", "No scheduled report " + key);
            }
        } else if (q.find("DataOnly") != null) {
            text(ex, "text/plain", String.join("+", tasks));
        } else {
            text(ex, "text/html", "<html><body><h1>Report CGI stand-in</h1><p>" + ex.getRequestURI() + "</p></body></html>");
        }
    }

    private static void text(HttpExchange ex, String type, String line) throws IOException {
        reply(ex, 200, type, (line + "\n").getBytes("UTF-8"));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        if (!head) os.write(body);
        os.close();
    }
}
