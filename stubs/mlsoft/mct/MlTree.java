/*
 * Stand-in for the outside widget toolkit mlsoft.mct, which is not to be had. Written from its
 * caller in this project (MlTreeControl): a one-column MlGrid whose rows are indented by depth. A
 * row is shown while every row it hangs under is expanded; the box of a row that expands opens or
 * closes it. Rows keep the numbers they were added with, hidden ones included.
 */
package mlsoft.mct;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class MlTree extends MlGrid {

    static final int INDENT = 16;

    static class TreeRow extends Row {
        int depth;
        boolean expands, expanded;
        Image image;
    }

    private Vector treeListeners = new Vector();

    public MlTree() {
        setValue("columns", Integer.valueOf(1));
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int row = getSelectedRow();
                if (e.getKeyCode() == KeyEvent.VK_ENTER && row >= 0) {
                    fire(5017, 1, row, 0, e);
                }
            }
        });
    }

    public void addMlTreeListener(MlTreeListener l) {
        treeListeners.addElement(l);
    }

    /**
     * position -1 adds the row at the end.
     */
    public void addRow(int depth, boolean expands, boolean expanded, int position, Image image, String label) {
        TreeRow r = new TreeRow();
        r.depth = depth;
        r.expands = expands;
        r.expanded = expanded;
        r.image = image;
        r.cells = new String[] { label };
        rows.insertElementAt(r, (position < 0) ? rows.size() : position);
        changed();
    }

    /**
     * The stand-in sends no event for a change made by the program: notify is taken and unused.
     */
    public void expandRow(int row, boolean notify) {
        ((TreeRow)rows.elementAt(row)).expanded = true;
        changed();
    }

    public void collapseRow(int row, boolean notify) {
        ((TreeRow)rows.elementAt(row)).expanded = false;
        changed();
    }

    protected int getColWidth(int column) {
        return Math.max(super.getColWidth(column), getSize().width - getIntValue("scrollbarSize") - 4);
    }

    protected Vector shownRows() {
        Vector v = new Vector();
        int hideBelow = Integer.MAX_VALUE;
        for (int i = 0; i < rows.size(); i++) {
            TreeRow r = (TreeRow)rows.elementAt(i);
            if (r.depth > hideBelow) continue;
            hideBelow = (r.expands && !r.expanded) ? r.depth : Integer.MAX_VALUE;
            v.addElement(Integer.valueOf(i));
        }
        return v;
    }

    protected void paintRow(Graphics g, int row, int y, int h) {
        TreeRow r = (TreeRow)rows.elementAt(row);
        int x = columnX(0) + r.depth * INDENT;
        g.setColor(r.selected ? Color.white : Color.black);
        if (r.expands) {
            int b = y + h / 2 - 4;
            g.drawRect(x + 2, b, 8, 8);
            g.drawLine(x + 4, b + 4, x + 8, b + 4);
            if (!r.expanded) g.drawLine(x + 6, b + 2, x + 6, b + 6);
        }
        x += INDENT;
        if (r.image != null) {
            g.drawImage(r.image, x, y + 2, h - 4, h - 4, this);
            x += h;
        }
        g.drawString(r.cells[0], x, y + (h + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
    }

    /**
     * A click on the box opens or closes the row; any other click selects it, and a second click
     * activates it (5017).
     */
    protected void clickRow(int row, MouseEvent e) {
        TreeRow r = (TreeRow)rows.elementAt(row);
        int x = e.getX() - columnX(0) - r.depth * INDENT;
        if (r.expands && x >= 0 && x < INDENT) {
            r.expanded = !r.expanded;
            changed();
            return;
        }
        super.clickRow(row, e);
        if (e.getClickCount() == 2) {
            fire(5017, 1, row, 0, e);
        }
    }

    protected void fire(int type, int rowType, int row, int column, AWTEvent e) {
        super.fire(type, rowType, row, column, e);
        MlTreeEvent ev = new MlTreeEvent(this, type, row, e);
        for (int i = 0; i < treeListeners.size(); i++) {
            ((MlTreeListener)treeListeners.elementAt(i)).onTreeEvent(ev);
        }
    }
}
