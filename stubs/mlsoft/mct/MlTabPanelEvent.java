/*
 * Stand-in for the outside widget toolkit mlsoft.mct (see MlTabPanel): the tab that was shown.
 */
package mlsoft.mct;

import java.util.EventObject;

public class MlTabPanelEvent extends EventObject {

    private String name;

    public MlTabPanelEvent(Object source, String name) {
        super(source);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
