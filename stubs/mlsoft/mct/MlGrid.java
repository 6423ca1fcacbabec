/*
 * Stand-in for the outside widget toolkit mlsoft.mct, which is not to be had. Written from its
 * callers in this project (Table, EditableGrid, MlTreeControl), in plain AWT: a Panel that paints
 * heading rows over its content rows, with a vertical Scrollbar. Rows and columns are 0-based;
 * rowType 0 is a heading row, 1 a content row.
 */
package mlsoft.mct;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.Ml31Key;

public class MlGrid extends Panel implements AdjustmentListener {

    protected static class Row {
        String[] cells = new String[0];
        Object user;
        boolean selected;
    }

    protected Vector rows = new Vector();
    private Vector heads = new Vector();
    private Vector listeners = new Vector();
    private Hashtable values = new Hashtable();
    private int[] widths = new int[0];
    private int visibleRows = 10, policy = 1, shadow = 1, top = 0;
    private boolean frozen = false;
    protected Font font = new Font("SansSerif", Font.PLAIN, 12);
    private Scrollbar vsb = new Scrollbar(Scrollbar.VERTICAL);
    private int resizing = -1;

    public MlGrid() {
        setLayout(null);
        add(vsb);
        vsb.addAdjustmentListener(this);
        values.put("scrollbarSize", Integer.valueOf(15));
        values.put("scrollbarMargin", Integer.valueOf(2));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                requestFocus();
                pressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                if (resizing >= 0) {
                    fire(5011, 0, -1, resizing, e);
                    resizing = -1;
                }
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                if (resizing >= 0) {
                    widths[resizing] = Math.max(5, e.getX() - columnX(resizing));
                    changed();
                }
            }
        });
    }

    /**
     * The stand-in has no licence scheme: the key is taken and nothing is checked.
     */
    public void enable(Ml31Key key) {
    }

    public void addMlGridListener(MlGridListener l) {
        listeners.addElement(l);
    }

    public void setValue(String name, Object value) {
        MlResources r = new MlResources();
        r.add(name, value);
        setValues(r);
    }

    /**
     * "row", "column" and "rowType" address the cell or row of the names that follow them.
     */
    public void setValues(MlResources r) {
        int row = -1, column = -1, rowType = 1;
        for (int i = 0; i < r.names.size(); i++) {
            String name = (String)r.names.elementAt(i);
            Object value = r.values.elementAt(i);
            if (name.equals("row")) {
                row = ((Integer)value).intValue();
            } else if (name.equals("column")) {
                column = ((Integer)value).intValue();
            } else if (name.equals("rowType")) {
                rowType = ((Integer)value).intValue();
            } else if (name.equals("cellString")) {
                setCell(row(rowType, row), column, (String)value);
            } else if (name.equals("rowUserObject")) {
                row(rowType, row).user = value;
            } else if (name.equals("rows")) {
                resize(rows, ((Integer)value).intValue());
            } else if (name.equals("headingRows")) {
                resize(heads, ((Integer)value).intValue());
            } else if (name.equals("columns")) {
                setColumns(((Integer)value).intValue());
            } else if (name.equals("visibleRows")) {
                visibleRows = ((Integer)value).intValue();
            } else if (name.equals("selectionPolicy")) {
                policy = ((Integer)value).intValue();
            } else if (name.equals("shadowThickness")) {
                shadow = ((Integer)value).intValue();
            } else if (name.equals("cellFont")) {
                font = (Font)value;
            } else if (name.equals("columnWidth")) {
                widths[column] = ((Integer)value).intValue();
            } else if (name.equals("simpleWidths")) {
                StringTokenizer st = new StringTokenizer((String)value, " ");
                int n = st.countTokens();
                if (n > widths.length) setColumns(n);
                FontMetrics fm = getFontMetrics(font);
                for (int c = 0; c < n; c++) {
                    String w = st.nextToken();
                    widths[c] = w.endsWith("c")
                        ? Integer.parseInt(w.substring(0, w.length() - 1)) * fm.charWidth('0') + 6
                        : Integer.parseInt(w);
                }
            } else if (name.equals("simpleHeadings")) {
                if (heads.isEmpty()) resize(heads, 1);
                StringTokenizer st = new StringTokenizer((String)value, "|");
                for (int c = 0; st.hasMoreTokens(); c++) {
                    setCell((Row)heads.elementAt(0), c, st.nextToken());
                }
            } else if (name.equals("layoutFrozen")) {
                frozen = ((Boolean)value).booleanValue();
            } else {
                values.put(name, value);
            }
        }
        changed();
    }

    /**
     * An Integer for the numbers the grid keeps; any other name gives what was set under it.
     */
    public Object getValue(String name) {
        if (name.equals("rows")) return Integer.valueOf(rows.size());
        if (name.equals("headingRows")) return Integer.valueOf(heads.size());
        if (name.equals("columns")) return Integer.valueOf(widths.length);
        if (name.equals("visibleRows")) return Integer.valueOf(visibleRows);
        if (name.equals("selectionPolicy")) return Integer.valueOf(policy);
        if (name.equals("shadowThickness")) return Integer.valueOf(shadow);
        return values.get(name);
    }

    public int getIntValue(String name) {
        return ((Integer)getValue(name)).intValue();
    }

    public void addRows(int count) {
        addRows(1, rows.size(), count);
    }

    public void addRows(int rowType, int position, int count) {
        Vector v = (rowType == 0) ? heads : rows;
        for (int i = 0; i < count; i++) {
            v.insertElementAt(newRow(), Math.min(position + i, v.size()));
        }
        changed();
    }

    public void deleteRows(int rowType, int position, int count) {
        Vector v = (rowType == 0) ? heads : rows;
        for (int i = 0; i < count && position < v.size(); i++) {
            v.removeElementAt(position);
        }
        changed();
    }

    public void deleteAllRows(int rowType) {
        ((rowType == 0) ? heads : rows).removeAllElements();
        changed();
    }

    /**
     * Fills a content row from "|"-separated texts.
     */
    public void setStrings(int row, String cells) {
        StringTokenizer st = new StringTokenizer(cells, "|");
        for (int c = 0; st.hasMoreTokens(); c++) {
            setCell(row(1, row), c, st.nextToken());
        }
        changed();
    }

    /**
     * Content row position+i becomes the former row position+order[i].
     */
    public void reorderRows(int position, int[] order) {
        Object[] old = new Object[order.length];
        for (int i = 0; i < order.length; i++) old[i] = rows.elementAt(position + order[i]);
        for (int i = 0; i < order.length; i++) rows.setElementAt(old[i], position + i);
        changed();
    }

    public Object getCellValue(int rowType, int row, int columnType, int column, String name) {
        String[] cells = row(rowType, row).cells;
        return (column < cells.length) ? cells[column] : null;
    }

    public Object getRowValue(int rowType, int row, String name) {
        return row(rowType, row).user;
    }

    public void selectRow(int row, boolean notify) {
        select(row, true, notify ? 5016 : 0, null);
    }

    public void deselectRow(int row, boolean notify) {
        select(row, false, notify ? 5005 : 0, null);
    }

    /**
     * The first selected content row, or -1.
     */
    public int getSelectedRow() {
        for (int i = 0; i < rows.size(); i++) {
            if (((Row)rows.elementAt(i)).selected) return i;
        }
        return -1;
    }

    protected int getColWidth(int column) {
        return widths[column];
    }

    protected void _setScrollbarValues(Scrollbar sb, int value, int visible, int minimum, int maximum) {
        sb.setValues(value, visible, minimum, maximum + visible);
    }

    public Dimension getPreferredSize() {
        int w = 0;
        for (int c = 0; c < widths.length; c++) w += getColWidth(c);
        return new Dimension(w + getIntValue("scrollbarSize") + getIntValue("scrollbarMargin") + 2 * shadow,
                             (heads.size() + visibleRows) * rowHeight() + 2 * shadow);
    }

    public void doLayout() {
        int sb = getIntValue("scrollbarSize");
        vsb.setBounds(getSize().width - sb - shadow, shadow + heads.size() * rowHeight(),
                      sb, Math.max(0, getSize().height - 2 * shadow - heads.size() * rowHeight()));
        int shown = shownRows().size(), visible = visibleCount();
        top = Math.max(0, Math.min(top, shown - visible));
        _setScrollbarValues(vsb, top, visible, 0, Math.max(0, shown - visible));
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        top = Math.max(0, Math.min(e.getValue(), shownRows().size() - visibleCount()));
        repaint();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        int h = rowHeight(), width = getSize().width - getIntValue("scrollbarSize") - shadow;
        g.setColor(Color.white);
        g.fillRect(0, 0, getSize().width, getSize().height);
        g.setFont(font);
        int y = shadow;
        for (int r = 0; r < heads.size(); r++, y += h) {
            g.setColor(Color.lightGray);
            g.fillRect(shadow, y, width - shadow, h);
            paintCells(g, (Row)heads.elementAt(r), y, h, true);
        }
        Vector shown = shownRows();
        for (int i = top; i < shown.size() && y < getSize().height; i++, y += h) {
            int row = ((Integer)shown.elementAt(i)).intValue();
            if (((Row)rows.elementAt(row)).selected) {
                g.setColor(new Color(0, 0, 128));
                g.fillRect(shadow, y, width - shadow, h);
            }
            paintRow(g, row, y, h);
        }
        g.setColor(Color.gray);
        for (int i = 0; i < shadow; i++) g.drawRect(i, i, getSize().width - 1 - 2 * i, getSize().height - 1 - 2 * i);
    }

    /**
     * Paints the cells of a content row over its background.
     */
    protected void paintRow(Graphics g, int row, int y, int h) {
        Row r = (Row)rows.elementAt(row);
        paintCells(g, r, y, h, false);
    }

    private void paintCells(Graphics g, Row r, int y, int h, boolean heading) {
        FontMetrics fm = g.getFontMetrics();
        for (int c = 0; c < widths.length; c++) {
            int x = columnX(c);
            g.setColor(r.selected ? Color.white : Color.black);
            if (c < r.cells.length && r.cells[c] != null) {
                Graphics cg = g.create(x, y, getColWidth(c), h);
                cg.drawString(r.cells[c], 3, (h + fm.getAscent() - fm.getDescent()) / 2);
                cg.dispose();
            }
            if (heading) {
                g.setColor(Color.gray);
                g.drawLine(x + getColWidth(c) - 1, y, x + getColWidth(c) - 1, y + h - 1);
            }
        }
    }

    protected int rowHeight() {
        return getFontMetrics(font).getHeight() + 4;
    }

    /**
     * The content rows shown, in order, as Integers.
     */
    protected Vector shownRows() {
        Vector v = new Vector();
        for (int i = 0; i < rows.size(); i++) v.addElement(Integer.valueOf(i));
        return v;
    }

    protected Row newRow() {
        return new Row();
    }

    /**
     * A click on a content row: policy 1 selects it alone, policy 3 toggles it.
     */
    protected void clickRow(int row, MouseEvent e) {
        if (policy == 3) {
            select(row, !((Row)rows.elementAt(row)).selected, -1, e);
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (i != row) select(i, false, 5005, e);
        }
        select(row, true, 5016, e);
    }

    protected void fire(int type, int rowType, int row, int column, AWTEvent e) {
        MlGridEvent ev = new MlGridEvent(this, type, rowType, row, column, e);
        for (int i = 0; i < listeners.size(); i++) {
            ((MlGridListener)listeners.elementAt(i)).onGridEvent(ev);
        }
    }

    /**
     * type 0 tells no one, -1 tells 5016 or 5005 by the new state; listeners hear only of a change.
     */
    private void select(int row, boolean on, int type, AWTEvent e) {
        Row r = (Row)rows.elementAt(row);
        if (r.selected != on) {
            r.selected = on;
            repaint();
            if (type != 0) fire(on ? 5016 : 5005, 1, row, -1, e);
        }
    }

    private void pressed(MouseEvent e) {
        int h = rowHeight(), y = e.getY() - shadow;
        if (y < 0 || e.getX() >= getSize().width - getIntValue("scrollbarSize") - shadow) return;
        int c = 0;
        while (c < widths.length - 1 && e.getX() >= columnX(c + 1)) c++;
        if (y < heads.size() * h) {
            if (widths.length > 0 && Math.abs(e.getX() - columnX(c) - getColWidth(c)) <= 3) {
                resizing = c;
            } else if (widths.length > 0 && Math.abs(e.getX() - columnX(c)) <= 3 && c > 0) {
                resizing = c - 1;
            } else {
                fire(5014, 0, y / h, c, e);
            }
            return;
        }
        int i = top + (y - heads.size() * h) / h;
        Vector shown = shownRows();
        if (i < shown.size()) clickRow(((Integer)shown.elementAt(i)).intValue(), e);
    }

    protected int columnX(int column) {
        int x = shadow;
        for (int c = 0; c < column; c++) x += getColWidth(c);
        return x;
    }

    private int visibleCount() {
        return Math.max(1, (getSize().height - 2 * shadow) / rowHeight() - heads.size());
    }

    private Row row(int rowType, int row) {
        return (Row)((rowType == 0) ? heads : rows).elementAt(row);
    }

    private void setCell(Row r, int column, String s) {
        if (column >= r.cells.length) {
            String[] cells = new String[column + 1];
            System.arraycopy(r.cells, 0, cells, 0, r.cells.length);
            r.cells = cells;
        }
        r.cells[column] = s;
    }

    private void setColumns(int n) {
        int[] w = new int[n];
        for (int c = 0; c < n; c++) w[c] = (c < widths.length) ? widths[c] : 80;
        widths = w;
    }

    private void resize(Vector v, int n) {
        while (v.size() > n) v.removeElementAt(v.size() - 1);
        while (v.size() < n) v.addElement(newRow());
    }

    /**
     * Lays out and repaints, unless layoutFrozen is set.
     */
    protected void changed() {
        if (!frozen) {
            invalidate();
            doLayout();
            repaint();
        }
    }
}
