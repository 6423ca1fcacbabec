/*
 * Tests that a tree applet and a tree panel fill an MlTreeControl from their parameters and act on
 * row activation. Each test starts its component in an AppletHost, finds the control, checks the
 * row labels, then sends the control MlTreeEvents of type 5017 and checks what the host or a
 * listener received.
 */
package hp.ov.reporting.applet;

import static org.junit.Assert.assertEquals;

import hp.ov.awt.MlTreeControl;
import hp.ov.awt.TreeList;
import hp.ov.reporting.TreePanel;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import mlsoft.mct.MlTreeEvent;
import org.junit.After;
import org.junit.Test;

public class TreeAppletTest {

    AppletHost host;

    @After
    public void close() {
        // Each test assigns host before starting anything, so this runs after every test.
        host.close();
    }

    static List<String> labels(MlTreeControl c) {
        List<String> l = new ArrayList<>();
        // rowType 1 and column 0 pick the label text of each content row.
        for (int i = 0; i < c.getIntValue("rows"); i++) l.add((String)c.getCellValue(1, i, 1, 0, "cellString"));
        return l;
    }

    static MlTreeEvent doubleClick(MlTreeControl c, int row) {
        // A press with click count 2, wrapped as a type 5017 event for the given row.
        return new MlTreeEvent(c, 5017, row, new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
    }

    @Test
    public void treeOpensTheUrlOfADoubleClickedLeafAndOfAnOpenedContainer() throws Exception {
        host = new AppletHost("TreeApplet");
        TreeApplet applet = host.start(new TreeApplet());
        MlTreeControl c = AppletHost.find(applet, MlTreeControl.class);
        assertEquals(List.of("Reports", "Availability", "Weekly", "Daily", "Traffic", "Interfaces"), labels(c));

        // Row 3 is "Daily", and the host records its URL followed by the target "_blank".
        c.onTreeEvent(doubleClick(c, 3));
        assertEquals(List.of(host.base + "OvCgi/report.exe?Action=Daily _blank"), host.documents);

        // Enter on row 1 ("Availability") is expected to open its URL in the target "content".
        c.onTreeEvent(new MlTreeEvent(c, 5017, 1, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        assertEquals(host.base + "OvCgi/report.exe?Action=Availability content", host.documents.get(1));
    }

    @Test
    public void treePanelReadsItsOwnDelimiters() throws Exception {
        host = new AppletHost(null);
        TreePanel p = host.start(new TreePanel());
        // The parameters set the tree's own delimiters: "(" and ")" enclose children, ";"
        // separates siblings, and ":" separates label, URL and target.
        p.setParameters("Tree=Root(A:u1:t1;B:u2(C:u3))&Left=(&Rght=)&Next=;&Div=:");
        List<TreeList> got = new ArrayList<>();
        // Keeps every event source, so the last element is the node most recently activated.
        p.addTreeListListener(e -> got.add((TreeList)e.getSource()));
        MlTreeControl c = AppletHost.find(p, MlTreeControl.class);
        assertEquals(List.of("Root", "A", "B", "C"), labels(c));

        c.onTreeEvent(doubleClick(c, 3));
        TreeList leaf = got.get(got.size() - 1);
        assertEquals("u3", leaf.getURL());
        // C sits under B, which sits under Root, so its depth is 2.
        assertEquals(2, leaf.getDepth());
        // Row 1 is A, whose third field is t1.
        c.onTreeEvent(doubleClick(c, 1));
        assertEquals("t1", got.get(got.size() - 1).getTarget());
    }
}
