/*
 * Exercises the hp.ov.awt controls through their public calls. Each test finds the MlGrid, buttons
 * or checkbox a control builds with AppletHost's depth-first search and feeds events straight to
 * the control's handlers. Every test builds its own controls, so no state passes between tests.
 * The record helper gives the CardPanel and TabPanel tests the same event log and the same three
 * labelled panels, and current reads the label of the panel being shown.
 */
package hp.ov.awt;

import static hp.ov.reporting.applet.AppletHost.button;
import static hp.ov.reporting.applet.AppletHost.click;
import static hp.ov.reporting.applet.AppletHost.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;
import org.junit.Test;

public class ControlsTest {

    @Test
    public void editableGridAddsTheRowInfoAndDeletesTheSelectedRow() {
        // The second grid further down, built with a false second flag, is only checked for
        // selection.
        EditableGrid g = new EditableGrid(true, true);
        g.setAppearance("20c 10c", "Host|Interface", 6, 2);
        MlGrid grid = find(g, MlGrid.class);
        Button add = button(g, "Add"), delete = button(g, "Delete");
        // The row info is what Add appends: one click gives one row whose second cell holds port7,
        // and then both buttons are disabled. Selecting row 0 enables Delete, and deleting that
        // only row disables it again.
        g.setRowInfo("switch1|port7");
        click(add);
        assertEquals(1, grid.getIntValue("rows"));
        assertEquals("port7", grid.getCellValue(1, 0, 1, 1, "cellString"));
        assertFalse(add.isEnabled() || delete.isEnabled());

        grid.selectRow(0, true);
        assertTrue(delete.isEnabled());
        click(delete);
        assertEquals(0, grid.getIntValue("rows"));
        assertFalse(delete.isEnabled());

        EditableGrid noDelete = new EditableGrid(true, false);
        // Null widths and headings are accepted here, a row can still be added with addRow, and
        // selecting it still yields row 0.
        noDelete.setAppearance(null, null, 0, 2);
        noDelete.addRow("switch2|port1");
        find(noDelete, MlGrid.class).selectRow(0, true);
        assertEquals(0, find(noDelete, MlGrid.class).getSelectedRow());
    }

    @Test
    public void columnSorterPutsEmptyLastKeepsEqualOrderAndReverses() {
        // Ascending, the two b entries keep their input order (0 before 3), and the empty string
        // and null come after a and b, giving 2, 0, 3, 1, 4. Descending is exactly that array
        // reversed, so the empty entries lead and the b entries come as 3, 0.
        String[] s = { "b", "", "a", "b", null };
        assertArrayEquals(new int[] { 2, 0, 3, 1, 4 }, new ColumnSorter(s).getOrder(true));
        assertArrayEquals(new int[] { 4, 1, 3, 0, 2 }, new ColumnSorter(s).getOrder(false));
    }

    @Test
    public void headingClickSortsAndASecondClickReverses() {
        Table t = new Table(2, 5);
        t.setLabels(new String[] { "Name", "Size" }, true);
        t.addRow(new String[] { "x", "2" });
        t.addRow(new String[] { "y", "1" });
        t.addRow(new String[] { "z", "3" });
        MlGrid grid = find(t, MlGrid.class);
        StringBuilder order = new StringBuilder();
        // The same grid event is sent for columns 1, 1 and 0. Sorting by Size gives y x z (sizes
        // 1, 2, 3), the second Size event reverses this to z x y, and switching to Name sorts
        // ascending again, giving x y z.
        for (int col : new int[] { 1, 1, 0 }) {
            t.onGridEvent(new MlGridEvent(grid, 5014, 0, 0, col, null));
            for (int i = 0; i < 3; i++) order.append(t.getCellString(i, 0));
            order.append(' ');
        }
        assertEquals("yxz zxy xyz ", order.toString());
    }

    @Test
    public void tableAppendsAfterADeleteLetsAListenerLeaveAndKeepsItsGridInside() {
        Table t = new Table(2, 5);
        t.addRow(new String[] { "a", "1" });
        t.addRow(new String[] { "b", "2" });
        // After row 0 is deleted one row is left, so the appended row gets index 1 and reads back
        // as c there.
        t.deleteRow(0);
        assertEquals(1, t.addRow(new String[] { "c", "3" }));
        assertEquals("c", t.getCellString(1, 0));

        // A listener that removes itself while it handles the event must not stop the delete: row
        // 0 still goes and one row remains.
        t.addTableListener(new TableListener() {
            public void onTableEvent(TableEvent e) { t.removeTableListener(this); }
        });
        t.deleteRow(0);
        assertEquals(1, t.getNumRows());

        // The inner MlGrid fills the table from its own origin, so setBounds at (10, 20) gives the
        // grid (0, 0, 300, 200). setSize then changes only the table's size and keeps (10, 20).
        t.setBounds(10, 20, 300, 200);
        assertEquals(new Rectangle(0, 0, 300, 200), find(t, MlGrid.class).getBounds());
        t.setSize(200, 100);
        assertEquals(new Rectangle(10, 20, 200, 100), t.getBounds());
    }

    @Test
    public void multiListAllSelectsEveryRowAndRestoresTheEarlierSelection() {
        Panel p = new Panel();
        MultiList l = new MultiList(5);
        // This list is placed in a panel before rows are added; the unplaced list at the end shows
        // that add also works without a parent.
        p.add(l);
        l.add("A", "a");
        l.add("B", "b");
        l.add("C", "c");
        l.select("b");
        Checkbox all = find(l, Checkbox.class);
        // The All checkbox state is set and its event delivered by hand. Selecting it selects all
        // three values, and clearing it goes back to the single value b chosen before.
        all.setState(true);
        l.itemStateChanged(new ItemEvent(all, ItemEvent.ITEM_STATE_CHANGED, "All", ItemEvent.SELECTED));
        assertArrayEquals(new String[] { "a", "b", "c" }, l.getSelectedItems());
        all.setState(false);
        l.itemStateChanged(new ItemEvent(all, ItemEvent.ITEM_STATE_CHANGED, "All", ItemEvent.DESELECTED));
        assertArrayEquals(new String[] { "b" }, l.getSelectedItems());

        MultiList unplaced = new MultiList(5);
        unplaced.add("A", "a");
        unplaced.add("B", "b");
        assertEquals(2, unplaced.getItemCount());
    }

    /**
     * Each listener call records id:panel, and a lost-focus event is consumed while veto[0] is
     * true. veto is an array so that a test can switch it after the listener is added.
     */
    static List<String> record(MultiPanel p, boolean[] veto) {
        List<String> events = new ArrayList<>();
        p.addMultiPanelListener(e -> {
            events.add(e.getID() + ":" + e.getPanelID());
            if (e.getID() == MultiPanelEvent.PANEL_LOST_FOCUS && veto[0]) e.consume();
        });
        for (String s : new String[] { "one", "two", "three" }) p.add(s, new Label(s));
        return events;
    }

    @Test
    public void cardPanelTellsLostBeforeReceived() {
        CardPanel p = new CardPanel();
        // In the recorded ids, 1 is the lost-focus event and 0 the received one, as the consumed
        // leave in the TabPanel test shows. next and previous each report the loss of the old
        // panel before the new panel receives focus, and the last first(), on panel 1 which is
        // already shown, adds nothing.
        List<String> events = record(p, new boolean[1]);
        p.first();
        p.next();
        p.previous();
        p.first();
        assertEquals(List.of("0:1", "1:1", "0:2", "1:2", "0:1"), events);
        // Labels are looked up by the 1-based id, so id 2 is the second panel added.
        assertEquals("two", p.getPanelLabel(2));
    }

    static String current(MultiPanel p) {
        return ((Label)p.getCurrentPanel()).getText();
    }

    @Test
    public void cardPanelKnowsTheShownCardFromTheStartAndFromTheLast() {
        CardPanel p = new CardPanel();
        record(p, new boolean[1]);
        // next with no earlier move goes from panel 1 to 2, so the first panel counts as shown
        // from the start. getPanelId(null) gives the id of the panel being shown.
        p.next();
        assertEquals(2, p.getPanelId(null));
        p.last();
        assertEquals("three", current(p));
        p.show(1);
        assertEquals("one", current(p));
        // After show(1) the first card, child 0, is visible again.
        assertTrue(p.getComponent(0).isVisible());

        CardPanel q = new CardPanel();
        record(q, new boolean[1]);
        // previous before any move wraps from panel 1 to the last panel, three.
        q.previous();
        assertEquals("three", current(q));
    }

    @Test
    public void tabPanelStaysOnATabWhoseLeavingIsConsumed() {
        TabPanel p = new TabPanel();
        boolean[] veto = { true };
        List<String> events = record(p, veto);
        p.first();
        // With veto on, the loss of tab 1 is consumed, so the tab stays at 1 and a fresh received
        // event for tab 1 follows. Only the second try, with veto off, moves to tab 3.
        p.showPage("3");
        assertEquals(1, p.getPanelId(null));
        veto[0] = false;
        p.showPage("3");
        assertEquals(3, p.getPanelId(null));
        assertEquals(List.of("0:1", "1:1", "0:1", "1:1", "0:3"), events);
    }

    @Test
    public void tabPanelShowsAndReturnsTheLastTab() {
        TabPanel p = new TabPanel();
        record(p, new boolean[1]);
        p.last();
        // activeTabNum counts from 0, so the last of three tabs is 2, unlike the 1-based panel
        // ids.
        assertEquals(2, p.getValue("activeTabNum"));
        p.showPage("3");
        assertEquals("three", current(p));
    }

    @Test
    public void treeListJoinsAnAttachedSubtreeAndKeepsItsOtherListeners() {
        MlTreeControl c = new MlTreeControl(true, true);
        assertEquals(3, c.getValue("selectionPolicy"));
        TreeList root = new TreeList(c, "root", null, null, null, null);
        TreeList branch = new TreeList(c, "branch", null, null, null, null);
        TreeList leaf = branch.add(new TreeList(c, "leaf", null, null, null, null));
        // The tree is built bottom-up, with leaf joining branch before branch joins root.
        // Attaching must therefore carry the whole subtree over to the root's listeners and
        // selection.
        root.add(branch);
        List<String> heard = new ArrayList<>();
        root.addTreeListListener(e -> heard.add("a"));
        root.addTreeListListener(e -> heard.add("b"));
        // Removing a listener that was never added leaves the other two in place, and selecting
        // the leaf notifies them in the order they were added.
        root.delTreeListListener(e -> { });
        leaf.select();
        assertEquals(List.of("a", "b"), heard);
        // Depth counts from the root at 0, so the leaf under branch has depth 2, and the root
        // reports the leaf as its selection.
        assertEquals(2, leaf.getDepth());
        assertArrayEquals(new Object[] { leaf }, root.getSelectedObjects());
    }
}
