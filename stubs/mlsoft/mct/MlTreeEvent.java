/*
 * Stand-in for the outside widget toolkit mlsoft.mct (see MlTree): a grid event of a tree.
 */
package mlsoft.mct;

import java.awt.AWTEvent;

public class MlTreeEvent extends MlGridEvent {

    public MlTreeEvent(Object source, int type, int row, AWTEvent original) {
        super(source, type, 1, row, 0, original);
    }
}
