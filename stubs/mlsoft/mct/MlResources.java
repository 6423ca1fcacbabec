/*
 * Stand-in for the outside widget toolkit mlsoft.mct, written from its callers in this project:
 * a list of named values, kept in the order added, handed to a widget's setValues.
 */
package mlsoft.mct;

import java.util.Vector;

public class MlResources {

    Vector names = new Vector();
    Vector values = new Vector();

    public void clear() {
        names.removeAllElements();
        values.removeAllElements();
    }

    public void add(String name, Object value) {
        names.addElement(name);
        values.addElement(value);
    }
}
