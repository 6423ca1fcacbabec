/*
 * Starts TaskMgr with its JNLP parameters and checks its tree of tasks: the items shown, the item
 * chosen in advance, what a double-click opens and how setActive locks the applet. The @After
 * method closes the host.
 */
package hp.ov.reporting.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hp.ov.awt.MlTreeControl;

import java.awt.Cursor;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class TaskMgrTest {

    AppletHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void actionPreselectsItsItemAndOpensItsContent() throws Exception {
        host = new AppletHost("TaskMgr");
        TaskMgr applet = host.start(new TaskMgr());
        MlTreeControl c = AppletHost.find(applet, MlTreeControl.class);
        assertEquals(List.of("Create Report", "Modify Report", "View Scheduled Reports"),
                     TreeAppletTest.labels(c).subList(1, 4));
        // Row 2, Modify Report, is selected in advance.
        assertEquals(2, c.getSelectedRow());

        // Double-clicking the preselected item shows the Modify URL in the status line and opens
        // its content in the OvWwwNnmRptConfig_Content target. Double-clicking row 1 opens the
        // plain Create URL with no target.
        c.onTreeEvent(TreeAppletTest.doubleClick(c, 2));
        assertEquals(host.base + "OvCgi/report.exe?Action=Modify", host.status);
        c.onTreeEvent(TreeAppletTest.doubleClick(c, 1));
        assertEquals(List.of(host.base + "OvCgi/report.exe?Action=Modify&Content OvWwwNnmRptConfig_Content",
                             host.base + "OvCgi/report.exe?Action=Create"), host.documents);

        // setActive(false) disables the applet and shows the wait cursor; setActive(true) restores
        // both.
        applet.setActive(false);
        assertFalse(applet.isEnabled());
        assertEquals(Cursor.WAIT_CURSOR, applet.getCursor().getType());
        applet.setActive(true);
        assertTrue(applet.isEnabled());
        assertEquals(Cursor.DEFAULT_CURSOR, applet.getCursor().getType());
    }
}
