package hp.ov.awt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

/**
 * A panel with a label on top of a component. Child 0 is the label and child 1 the component.
 *
 * @see CardPanel
 */
public class LabeledPanel extends Panel {

    public LabeledPanel(String label, Component c) {
        setLayout(new BorderLayout());
        add("North", new Label(label));
        add("Center", c);
    }
}
