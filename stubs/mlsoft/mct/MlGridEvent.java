/*
 * Stand-in for the outside widget toolkit mlsoft.mct (see MlGrid). Types sent: 5005 row
 * deselected, 5011 column resized, 5014 cell clicked, 5016 row selected, 5017 row activated.
 */
package mlsoft.mct;

import java.awt.AWTEvent;
import java.util.EventObject;

public class MlGridEvent extends EventObject {

    private int type, row, rowType, column;
    private AWTEvent original;

    public MlGridEvent(Object source, int type, int rowType, int row, int column, AWTEvent original) {
        super(source);
        this.type = type;
        this.rowType = rowType;
        this.row = row;
        this.column = column;
        this.original = original;
    }

    public int getType() {
        return type;
    }

    public int getRow() {
        return row;
    }

    public int getRowType() {
        return rowType;
    }

    public int getColumn() {
        return column;
    }

    /**
     * The AWT event behind this one, or null.
     */
    public AWTEvent getOriginalEvent() {
        return original;
    }
}
