/*
 * Carries a table row index inside a MouseEvent, with ids for a row being selected, deselected,
 * added or deleted. Table builds it either with the row only or with mouse data copied from the
 * grid's original event.
 */
package hp.ov.awt;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class TableEvent extends MouseEvent {

    public static final int ROW_SELECTED = 0;
    public static final int ROW_DESELECTED = 1;
    public static final int ROW_ADDED = 2;
    public static final int ROW_DELETED = 3;

    private int rowNo;

    public TableEvent(Component source, int id, int row) {
        // Without mouse data, the time is 0, there are no modifiers, the position is -1,-1 and the
        // click count is 0.
        super(source, id, 0, 0, -1, -1, 0, false);
        this.rowNo = row;
    }

    public TableEvent(Component source, int id, long when, int modifiers,
                      int x, int y, int clickCount, boolean popupTrigger,
        int row) {
        super(source, id, when, modifiers, x, y, clickCount, popupTrigger);
        this.rowNo = row;
    }

    public int getRow() {
        return rowNo;
    }

    /**
     * Follows the button 3 bit in the modifiers and ignores the stored popup flag, so row-only
     * events always answer false.
     */
    public boolean isPopupTrigger() {
        if ((super.getModifiers() & MouseEvent.BUTTON3_MASK) == 0) {
            return false;
        }
        else {
            return true;
        }
    }
	
    /**
     * Yields text such as "hp.ov.awt.TableEvent[ROW_ADDED,row=3] on " followed by the source; an
     * unknown id appears as its number.
     */
    public String toString() {
		int eventId = super.getID();
		String s = "hp.ov.awt.TableEvent[";
		if(eventId == ROW_SELECTED)
			s += "ROW_SELECTED";
		else if(eventId == ROW_DESELECTED)
			s += "ROW_DESELECTED";
		else if(eventId == ROW_ADDED)
			s += "ROW_ADDED";
		else if(eventId == ROW_DELETED)
			s += "ROW_DELETED";
		else
			s += eventId;

		s += ",row=" + rowNo;
        s += "]"+" on " + getSource();
        return s;
    }
}
