/*
 * Reports a TreeList action with one of five ids passed to AWTEvent. TreeList fires these events
 * with itself as the source. toString adds the action's name to the standard event text.
 */
package hp.ov.awt;

import java.awt.AWTEvent;

/**
 * Type of event indicating TreeList-related events.
 *
 * @see TreeListInterface
 * @see TreeControl
 * @see TreeList
 * @see TreeListListener
 * @see TreeListTalker
 */

public class TreeListEvent extends AWTEvent {

    /**
     * The container ids are fired by openContainer, closeContainer and toggleContainer; select and
     * doubleClick fire the other two.
     */
    public static final int OPEN_CONTAINER   = 0;
    public static final int CLOSE_CONTAINER  = 1;
    public static final int TOGGLE_CONTAINER = 2;

    public static final int SELECT           = 3;
    public static final int DOUBLE_CLICK     = 4;

    public TreeListEvent(Object source,int id) {
        super(source,id);
    }

    public String toString() {
        String s = "event=" + super.toString() + " id=";
        // An id outside 0 to 4 leaves nothing after "id=".
        switch (getID()) {
          case OPEN_CONTAINER:  s += "OPEN_CONTANIER";  break;
          case CLOSE_CONTAINER: s += "CLOSE_CONTANIER"; break;
          case TOGGLE_CONTAINER:s += "TOGGLE_CONTANIER";break;
          case SELECT:          s += "SELECT";          break;
          case DOUBLE_CLICK:    s += "DOUBLE_CLICK";    break;
        }
        return s;
    }
}
