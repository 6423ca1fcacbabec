/*
 * Runs the Scheduler applet under AppletHost with the Scheduler JNLP parameters and the report CGI
 * server, then drives its Table through the inner MlGrid and the applet's buttons. start builds a
 * fresh host and applet, with extra name/value pairs overriding the JNLP ones, and the @After
 * method closes the last host. column reads the rows and enabled reads the button states.
 */
package hp.ov.reporting.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hp.ov.awt.Table;

import java.awt.Dialog;
import java.awt.Label;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import mlsoft.mct.MlGrid;
import org.junit.After;
import org.junit.Test;

public class SchedulerTest {

    AppletHost host;
    Scheduler applet;
    Table table;

    @After
    public void close() {
        host.close();
    }

    void start(String... params) throws Exception {
        host = new AppletHost("Scheduler");
        // Arguments come in name, value pairs and go into the host's params before start, so init
        // sees them.
        for (int i = 0; i < params.length; i += 2) host.params.put(params[i], params[i + 1]);
        applet = new Scheduler();
        table = AppletHost.find(host.start(applet), Table.class);
    }

    List<String> column(int col) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < table.getNumRows(); i++) l.add(table.getCellString(i, col));
        return l;
    }

    boolean enabled(String label) {
        return AppletHost.button(applet, label).isEnabled();
    }

    @Test
    public void selectingAReportSelectsItsSubReportsAndSuspendReloadsTheTable() throws Exception {
        start();
        assertEquals(List.of("Weekly availability", "Weekly availability (detail)", "Server errors",
                             "Daily exceptions", "Router health", "Backbone inventory", "Interface traffic"), column(0));
        assertEquals(List.of("Idle", "FAILURE", "FAILURE", "Idle", "ERROR", "Busy", "Suspended"), column(1));

        MlGrid grid = AppletHost.find(table, MlGrid.class);
        // Grid row 1 is the detail line of Weekly availability. Selecting it makes table row 0,
        // the report itself, the selected row, and for this Idle report Stop and Suspend are
        // enabled while Resume and Show Log are not.
        grid.selectRow(1, true);
        assertEquals(0, table.getSelectedRow());
        assertTrue(enabled("Stop") && enabled("Suspend"));
        assertFalse(enabled("Resume") || enabled("Show Log"));

        AppletHost.click(AppletHost.button(applet, "Suspend"));
        // Suspend reloads the table from the server: both lines of the selected report now show
        // Suspended and the other rows are unchanged.
        assertEquals(List.of("Suspended", "Suspended", "FAILURE", "Idle", "ERROR", "Busy", "Suspended"), column(1));

        // Row 6 is already Suspended, so it enables Resume but not Suspend. Row 2 is a FAILURE and
        // enables Show Log.
        grid.selectRow(6, true);
        assertTrue(enabled("Resume"));
        assertFalse(enabled("Suspend"));
        grid.selectRow(2, true);
        assertTrue(enabled("Show Log"));
        AppletHost.click(AppletHost.button(applet, "Show Log"));
        AppletHost.click(AppletHost.button(applet, "Help"));
        // Show Log opens its URL in the SHOW_ERROR_LOG target, and Help opens the help topic with
        // no target.
        assertEquals(List.of(host.base + "OvCgi/report.exe?Action=Scheduler&Template=errors&Operation=ShowErrorLog SHOW_ERROR_LOG",
                             host.base + "OvCgi/help.exe?Topic=Scheduler help"), host.documents);
    }

    @Test
    public void stopWithRemoveDeletesTheReports() throws Exception {
        // Row 3 is Daily exceptions, whose template appears as except in the request the applet
        // prints.
        start();
        AppletHost.find(table, MlGrid.class).selectRow(3, true);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is replaced so that the printed request can be checked; the finally block
        // puts the old stream back even if the wait fails.
        System.setOut(new PrintStream(log, true));
        try {
            // Stop opens a modal dialog, so it is clicked on its own thread while this thread
            // presses Remove in that dialog.
            AppletHost.later(() -> AppletHost.click(AppletHost.button(applet, "Stop")));
            AppletHost.click(AppletHost.button(AppletHost.dialog("View Scheduled Reports"), "Remove"));
            // The table reloads on another thread, so the loop waits up to about five seconds for
            // it to drop to six rows.
            for (int i = 0; i < 100 && table.getNumRows() != 6; i++) Thread.sleep(50);
        } finally {
            System.setOut(out);
        }
        assertFalse(column(0).contains("Daily exceptions"));
        assertEquals(6, table.getNumRows());
        assertTrue(log.toString(), log.toString().contains("Template=except&Operation=Stop&DeleteReports&DataOnly"));
    }

    @Test
    public void tableDataFollowsKeyFieldSeparatorsAndStatusCodes() throws Exception {
        // Two lines are split on /, their fields on ;, and field 4 is the key. The rows are shown
        // as a then b although the data lists b first. PASS is shown as Idle while NEW is shown
        // unchanged, column 2 shows field 3 (y rather than x), and row 0 carries k1 as its key.
        start("tableData", "b;NEW;x;y;k2/a;PASS;x;y;k1", "lineSeparator", "/", "fieldSeparator", ";", "keyField", "4");
        assertEquals(List.of("a", "b"), column(0));
        assertEquals(List.of("Idle", "NEW"), column(1));
        assertEquals(List.of("y", "y"), column(2));
        assertEquals("k1", table.getAttachedObject(0).toString());
    }

    @Test
    public void repliesThatAreNotATaskListAreShown() throws Exception {
        start();
        AppletHost.find(table, MlGrid.class).selectRow(0, true);
        // Row 0's attached info is replaced with a key the server does not know. Suspend then gets
        // a reply that is not a task list, and that reply is shown in an Internal Error dialog.
        table.setAttachedObject(new SchedulerInfo("PASS", "gone"), 0);
        AppletHost.click(AppletHost.button(applet, "Suspend"));
        assertEquals("No scheduled report gone", AppletHost.find(AppletHost.dialog("Internal Error"), Label.class).getText());
        host.close();

        // A cgiUrl with a comma is split into a URL and a target, so Refresh opens the URL with
        // &DataOnly appended, in the log target.
        start("cgiUrl", "/OvCgi/report.exe?Operation=ShowErrorLog,log");
        AppletHost.click(AppletHost.button(applet, "Refresh"));
        assertEquals(List.of(host.base + "OvCgi/report.exe?Operation=ShowErrorLog&DataOnly log"), host.documents);
        host.close();

        start();
        AppletHost.click(AppletHost.button(applet, "Refresh"));
        // The first Refresh succeeds. After the server is stopped, the second cannot connect: the
        // dialog reports the refused connection and Refresh is enabled again for another try.
        host.server.stop(0);
        AppletHost.click(AppletHost.button(applet, "Refresh"));
        Dialog d = AppletHost.dialog("Connection problem");
        assertTrue(AppletHost.find(d, Label.class).getText().contains("refused"));
        assertTrue(enabled("Refresh"));
    }
}
