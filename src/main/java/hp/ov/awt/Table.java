/*
 * Wraps a grid component in an AWT panel to show rows of strings under an optional heading row,
 * and turns grid callbacks into TableEvents for registered TableListeners. Every setting goes
 * through one shared resource object, which is cleared, filled with keys and handed to the grid
 * with setValues. Adding and deleting rows updates the last-row counter and fires ROW_ADDED or
 * ROW_DELETED. Grid callbacks arrive in onGridEvent, which builds ROW_SELECTED or ROW_DESELECTED
 * events, sorts on heading clicks, or refits the columns. The position and size setters all end in
 * setBounds, which sizes the grid to the panel and then refits the column widths.
 */
package hp.ov.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Vector;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlGridListener;
import mlsoft.mct.MlResources;

import unnamed.Ml31Key;

/**
 * A table to display tabular data. A table can have one row of labels; clicking
 * a label may sort the rows by that column.
 *
 * <ul>To use this class:
 *   <li> The table template is specified in the constructor.
 *   <li> Labels are specified, together with sortability, with setLabels().
 *   <li> setMultiSelection() may be used to fix selection policy.
 *   <li> Rows are added using addRow().
 *   <li> Other methods may be used for rows, labels and attachable objects.
 *   <li> TableEvent is fired upon selection.
 * </ul>
 *
 */

public class Table extends Panel implements MlGridListener {

    public static final String rowFldSep = "|";

    /**
     * Lower bound that recalculateColumnSizes keeps when it shrinks a column; a column already
     * narrower than this is widened to it.
     */
    public static final int MIN_COL_SIZE = 50;
    private MlGridFixed grid;

    /**
     * Overriding getColWidth here makes it callable from Table, which is in the same package, so
     * recalculateColumnSizes can read each column's width.
     */
    static class MlGridFixed extends MlGrid {
        private Table table;
        /**
         * Both fields are filled on the first scrollbar update that has a non-empty range and are
         * reused after that.
         */
        private String toolkit;
        private String version;

        protected int getColWidth(int column) {
            return super.getColWidth(column);
        }

        // The scrollbar maximum passed on depends on the AWT toolkit in use.
        protected void _setScrollbarValues(Scrollbar scrollbar, int value, int visibleAmount, int minimum, int maximum) {
            // When minimum is not below maximum, the scrollbar is left as it is.
            if (minimum < maximum) {
                if (toolkit == null) {
                    toolkit = Toolkit.getDefaultToolkit().getClass().toString();
                    version = System.getProperty("java.version");
                }
                // For most toolkits the maximum is extended by the visible amount, because an AWT
                // scrollbar's value only reaches maximum minus visibleAmount; for example, a range
                // of 0..100 with 20 visible is passed as 0..120 so the value can reach 100. Only a
                // toolkit class name containing "ms.awt" together with java.version exactly "1.1"
                // gets the maximum unchanged.
                if (toolkit.indexOf("sun.awt") != -1)
                    scrollbar.setValues(value, visibleAmount, minimum, maximum + visibleAmount);
                else if (toolkit.indexOf("ms.awt") != -1 && version.equals("1.1"))
                    scrollbar.setValues(value, visibleAmount, minimum, maximum);
                else
                    scrollbar.setValues(value, visibleAmount, minimum, maximum + visibleAmount);
            }
        }

        MlGridFixed(Table table){
            super();
            this.table = table;
        }


    } // END SUBCLASS OF MlGrid

    /**
     * Index of the last content row, or -1 when the table is empty. addRow, deleteRow and clear
     * keep it up to date.
     */
    private int last = -1;
    /**
     * One shared resource bag. Each method clears it first, so keys left from an earlier call are
     * not applied again by the next setValues.
     */
    private MlResources res;
    /**
     * Stays null while no listener is registered; removeTableListener sets it back to null when
     * the last listener goes.
     */
    private Vector listeners; /* lazy-initialized */

    /**
     * Only gates sendTableEvent; sorting and column refitting in onGridEvent still run while
     * events are disabled.
     */
    private boolean eventsEnabled;

    /**
     * Column of the latest header sort, or -1 before any; sortByColumn compares against it to
     * decide whether to flip the direction.
     */
    private int lastCol;
    private boolean ascending;
    /**
     * Set by setLabels; onGridEvent sorts on heading clicks only when this is true.
     */
    private boolean sortable;


    /**
     * numCols fixes the column count and numRows the visible row count, while the grid starts with
     * 0 content rows. The null layout leaves the grid to be placed by setBounds.
     */
    public Table(int numCols, int numRows) {
        Font f = new Font("SansSerif", Font.PLAIN, 12);
        grid = new MlGridFixed(this);
        grid.enable(new Ml31Key());
        res = new MlResources();
        res.add("horizontalSizePolicy", "SIZE_TO_FIT");
        res.add("verticalSizePolicy", "SIZE_FIXED");
        res.add("autoSelect", false);
        res.add("allowColumnResize", true);

        res.add("shadowThickness", 2);

        res.add("rows", 0);
        res.add("columns", numCols);
        res.add("visibleRows", numRows);
        res.add("cellDefaults", true);
        res.add("cellAlignment", "ALIGNMENT_LEFT");
        res.add("cellBackground", Color.white);
        res.add("blankBackground", Color.white);
        res.add("cellTopBorderType", "BORDER_NONE");
        res.add("cellRightBorderType", "BORDER_NONE");
        res.add("cellBottomBorderType", "BORDER_NONE");
        res.add("cellLeftBorderType", "BORDER_NONE");
        res.add("hsbDisplayPolicy", "DISPLAY_AS_NEEDED");
        res.add("vsbDisplayPolicy", "DISPLAY_ALWAYS");

        res.add("cellFont", f);

        // All constructor settings are applied in a single setValues call, before the listener is
        // registered.
        grid.setValues(res);
        eventsEnabled = true;
        grid.addMlGridListener(this);

        super.setLayout(null);
        add(grid);
        lastCol = -1;
        sortable = false;

    }

    /**
     * The string goes to the grid's "simpleWidths" resource as it is; the grid defines its format.
     */
    public void setPreferredColumnWidths(String prefCols) {
        res.clear();
        res.add("simpleWidths", prefCols);
        grid.setValues(res);
    }

    /**
     * The heading-row count and the look settings are applied first. Then each label goes into row
     * 0 of row type 0 at column i, which is where getLabels reads it back and where onGridEvent
     * looks for header clicks.
     */
    public void setLabels(String[] labels, boolean sortable) {
        res.clear();
        res.add("headingRows", 1);

        res.add("cellBackground", Color.lightGray);

        res.add("cellLeftBorderType", "BORDER_LINE");
        res.add("cellRightBorderType", "BORDER_LINE");
        grid.setValues(res);

        for (int i=0; i<labels.length; i++) {
            res.clear();
            res.add("row", 0);
            res.add("column", i);
            res.add("rowType", 0);
            res.add("cellString", labels[i]);
            grid.setValues(res);
        }
        this.sortable = sortable;
    }

    /**
     * The two numeric policy values are passed to the grid as it defines them.
     */
    public void setMultiSelection(boolean yes) {
        res.clear();
        if (yes) {
            res.add("selectionPolicy", 3);
        } else {
            res.add("selectionPolicy", 1);
        }
        grid.setValues(res);
    }

    public void setEventsEnabled(boolean enabled) {
        this.eventsEnabled = enabled;
    }

    public int addRow(String[] row) {
        return addRow(row, -1);
    }

    /**
     * A rowNo of -1 appends after the last content row; any other value inserts at rowNo. Either
     * way the row count grows by one, so last is incremented. Example: with 3 rows (last 2),
     * addRow(r) writes row 3 and returns 3, while addRow(r, 0) inserts at 0, returns 0 and leaves
     * last at 3.
     */
    public int addRow(String[] row, int rowNo) {
        int newRowNum;
        last++;
        if (rowNo==-1) {
            grid.addRows(1);
            // Only row.length cells are written, one setValues per cell; cells in columns beyond
            // the array keep their defaults.
            for (int i=0; i<row.length; i++) {
                res.clear();
                res.add("row", last);
                res.add("column", i);
                res.add("cellString", row[i]);
                grid.setValues(res);
            }
            newRowNum = last;
        }
        else {
            grid.addRows(1, rowNo, 1);
            for (int i=0; i<row.length; i++) {
                res.clear();
                res.add("row", rowNo);
                res.add("column", i);
                res.add("cellString", row[i]);
                grid.setValues(res);
            }
            newRowNum = rowNo;
        }
        sendTableEvent(new TableEvent(this, TableEvent.ROW_ADDED, newRowNum));
        return newRowNum;
    }


    /**
     * Stores any object on the row; getAttachedObject reads it back and sortByObject orders rows
     * by its toString.
     */
    public void setAttachedObject(java.lang.Object value, int row) {
        res.clear();
        res.add("row", row);
        res.add("rowUserObject", value);
        grid.setValues(res);
    }


    public java.lang.Object getAttachedObject(int row) {
        return grid.getRowValue(1, row, "rowUserObject");
    }


    public void setSelectedRow(int row, boolean state) {
        if(state) {
            grid.selectRow(row, true);
        }
        else {
            grid.deselectRow(row, true);
        }
    }


    public int getSelectedRow() {
        return grid.getSelectedRow();
    }


    /**
     * deleteRow ignores negative indices, so this does nothing when the grid reports a negative
     * selected row.
     */
    public void deleteSelectedRow() {
        int row = getSelectedRow();
        deleteRow(row);
    }


    /**
     * Fires ROW_DELETED and then ROW_DESELECTED for the same index. Negative rows are ignored and
     * leave last unchanged.
     */
    public void deleteRow(int row) {
        if (row>=0) {
            grid.deleteRows(1, row, 1);
            last--;
            sendTableEvent(new TableEvent(this, TableEvent.ROW_DELETED, row));
            sendTableEvent(new TableEvent(this, TableEvent.ROW_DESELECTED, row));
        }
    }

    /**
     * Unlike deleteRow, this fires no events.
     */
    public void clear() {
        grid.deleteAllRows(1);
        last = -1;
    }


    public String getCellString(int row, int col) {
        return (String) grid.getCellValue(1, row, 1,
            col, "cellString");
    }


    public int getNumRows() {
        return grid.getIntValue("rows");
    }


    public int getNumCols() {
        return grid.getIntValue("columns");
    }

    /**
     * The array length is the column count, and each entry is read from row 0 of row type 0, where
     * setLabels writes.
     */
    public String[] getLabels() {
        int numCols = getNumCols();
        String[] labels = new String[numCols];

        for (int i=0; i<numCols; i++) {
            labels[i] = (String)grid.getCellValue(0, 0,
                1, i, "cellString");
        }
        return labels;
    }


    /**
     * The length follows getNumCols, not the length of the array given to addRow.
     */
    public String[] getRow(int row) {
        int numCols = getNumCols();
        String[] rowContent = new String[numCols];
        for (int i=0; i<numCols; i++) {
            rowContent[i] = getCellString(row, i);
        }
        return rowContent;
    }


    /**
     * Vector allows duplicates, so a listener added twice is called twice for each event.
     */
    public void addTableListener(TableListener ml) {
        if (listeners == null)
            listeners = new Vector();
        listeners.addElement(ml);
    }

    /**
     * Removes one occurrence.
     */
    public void removeTableListener(TableListener ml) {
        if (listeners != null) {
            listeners.removeElement(ml);
            if (listeners.isEmpty())
                listeners = null;
        }
    }


    /**
     * Collects column colNo from every row, lets ColumnSorter compute a row permutation and has
     * the grid reorder the rows. Sorting the same column again flips the direction, and a
     * different column starts ascending: clicking column 2, then 2, then 0 gives ascending,
     * descending, ascending. No TableEvent is fired.
     */
    public void sortByColumn(int colNo) {
        int numRows = getNumRows();
        String[] colContent = new String[numRows];
        for (int i=0; i<numRows; i++) {
            colContent[i] = getCellString(i, colNo);
        }

        if (colNo == lastCol) { // the same column
            ascending = !ascending;
        }
        else {
            ascending = true;
        }

        ColumnSorter colSorter = new ColumnSorter(colContent);
        int[] order = colSorter.getOrder(ascending);

        grid.reorderRows(0, order);
        // Updated only after sorting, so the next call compares against the column just sorted.
        lastCol = colNo;
    }

    /**
     * Each row needs an attached object, because its toString is the sort key. The sort is always
     * ascending and lastCol is left unchanged, so a later header click on lastCol flips to
     * descending.
     */
    public void sortByObject() {
        int numRows = getNumRows();
        String[] colContent = new String[numRows];
        for (int i=0; i<numRows; i++) {
            colContent[i] = getAttachedObject(i).toString();
        }
        ascending = true;
        ColumnSorter colSorter = new ColumnSorter(colContent);
        int[] order = colSorter.getOrder(ascending);
        grid.reorderRows(0, order);
    }


    void sendTableEvent(TableEvent event) {
        if (eventsEnabled && listeners!=null && !listeners.isEmpty()) {

            // A listener may remove itself, and the last one to go sets listeners to null.
            for (int i=0; listeners!=null && i<listeners.size(); i++) {
                ((TableListener)listeners.elementAt(i)).onTableEvent(event);
            }
        }
    }


    /**
     * The grid's numeric event types are handled as follows: 5016 becomes ROW_SELECTED, 5005
     * becomes ROW_DESELECTED, 5014 on a row of type 0 sorts when sorting is enabled, and 5011
     * refits the columns. Only the first two notify listeners.
     */
    public void onGridEvent(MlGridEvent event) {
        TableEvent ev = null;
        if (event.getType() == 5016) {
            MouseEvent origEvent;
            try {
                // An original event that is not a MouseEvent is treated like a missing one, so the
                // event is built with the row only.
                origEvent = (MouseEvent)event.getOriginalEvent();
            }
            catch (ClassCastException e) {
                origEvent = null;
            }
            if (origEvent != null) {
                // Time, modifiers, position, click count and popup flag are copied from the mouse
                // event, so listeners can tell a double click or a modified click.
                ev = new TableEvent(this, TableEvent.ROW_SELECTED, origEvent.getWhen(),
                    origEvent.getModifiers(), origEvent.getX(), origEvent.getY(),
                    origEvent.getClickCount(), origEvent.isPopupTrigger(), event.getRow());
            }
            else {
                ev = new TableEvent(this, TableEvent.ROW_SELECTED, event.getRow());
            }
        }
        else if (event.getType() == 5005) {
            MouseEvent origEvent;
            try {
                origEvent = (MouseEvent)event.getOriginalEvent();
            }
            catch (ClassCastException e) {
                origEvent = null;
            }
            if (origEvent != null) {
                ev = new TableEvent(this, TableEvent.ROW_DESELECTED, origEvent.getWhen(),
                    origEvent.getModifiers(), origEvent.getX(), origEvent.getY(),
                    origEvent.getClickCount(), origEvent.isPopupTrigger(), event.getRow());
            }
            else {
                ev = new TableEvent(this, TableEvent.ROW_DESELECTED, event.getRow());
            }
        }
        else if(sortable && event.getType() == 5014 && event.getRowType() == 0) {
            sortByColumn(event.getColumn());
        } else if(event.getType() == 5011) {
            recalculateColumnSizes();
        }
        if (ev != null) {
            sendTableEvent(ev);
        }

    }


    // size and location are forwarded to the grid, which fills the panel from its corner
    public Rectangle getBounds() {
        return super.getBounds();
    }

    /**
     * Preferred, minimum and maximum sizes all report the grid's preferred size.
     */
    public Dimension getPreferredSize() {
        return grid.getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return grid.getPreferredSize();

    }

    public Dimension getMaximumSize() {
        return grid.getPreferredSize();
    }

    public void setLocation(Point p) {
        setLocation(p.x, p.y);
    }

    /**
     * Keeps the current size and changes only the position; it still goes through setBounds and
     * refits the columns.
     */
    public void setLocation(int x, int y) {
        setBounds(x, y, getBounds().width, getBounds().height);
    }

    public void setSize(Dimension d) {
        setSize(d.width, d.height);
    }

    public void setSize(int width, int height) {
        setBounds(getBounds().x, getBounds().y, width, height);
    }

    public void setBounds(Rectangle r) {
        setBounds(r.x, r.y, r.width, r.height);
    }

    /**
     * All position and size changes end here. The panel takes the bounds and the grid the same
     * size at the panel's corner, then the column widths are fitted to the new width.
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x,y,width,height);
        grid.setBounds(0, 0, width, height);
        // Must follow grid.setBounds, because the refit reads the grid's new width.
        recalculateColumnSizes();
    }


    // Spreads the free (or missing) width over the columns, starting from the last one.
    protected void recalculateColumnSizes() {
        // Example: grid width 400, scrollbar size plus margin 20 and shadow 2 leave 400-20-4 = 376
        // pixels for the columns. With three 100-pixel columns diff is 76, so the last column
        // becomes 176 and the others keep 100.
        int[] currSizes = new int[getNumCols()];
        int sumColSize = 0;
        int size = grid.getSize().width;
        int scrollbarSpace = ((Integer)grid.getValue("scrollbarSize")).intValue()+((Integer)grid.getValue("scrollbarMargin")).intValue();
        int shadowThickness = ((Integer)grid.getValue("shadowThickness")).intValue();

        int diff;

        for(int i=0; i<currSizes.length; i++) {
            currSizes[i] = grid.getColWidth(i);
            sumColSize += currSizes[i];
        }

        diff = size-(sumColSize+scrollbarSpace+2*shadowThickness);
        // A grid of width 0 or less, or columns that already fit exactly, are left alone.
        if(size > 0 && diff != 0) {
            for (int i=currSizes.length-1; i>=0; i--) {
                int setsize = diff;
                // Shrinking example: diff -120 over widths 100,100,100. The last column would drop
                // to -20, so it is capped at 50 and diff becomes -70. The middle one is also
                // capped at 50, leaving diff -20, and the first becomes 80.
                if((currSizes[i]+setsize) < MIN_COL_SIZE) {
                    setsize = (MIN_COL_SIZE-currSizes[i]);
                }
                res.clear();
                res.add("column", i);
                // Every column is set to a fixed width, even one whose width does not change.
                res.add("columnSizePolicy", "SIZE_FIXED");
                res.add("columnWidth", currSizes[i] + setsize);
                grid.setValues(res);
                diff -= setsize;
            }
            res.clear();
            // A shortfall left once every column is at the minimum makes the horizontal scrollbar
            // always visible.
            if(diff < 0) {
                res.add("hsbDisplayPolicy", "DISPLAY_ALWAYS");
            } else {
                res.add("hsbDisplayPolicy", "DISPLAY_AS_NEEDED");
            }
            grid.setValues(res);
        }
    }

} // END OF PUBLIC CLASS
