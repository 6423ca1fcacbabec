package hp.ov.awt;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * A Component (like a Box) with a label to the left or above.
 */
public class LabeledComponent extends Panel {

  private GridBagLayout gridbag = new GridBagLayout();
  private GridBagConstraints c;
  private Label label;
  public static final int LEFT = 0;
  public static final int ABOVE = 1;

  /**
   * Create the component with an empty label to its left.
   */
  public LabeledComponent(Component c) {
    this(null, c, LEFT);
  }

  public LabeledComponent(Component c, int position) {
    this(null, c, position);
  }

  public LabeledComponent(String label, Component c) {
    this(label, c, LEFT);
  }

  /**
   * ABOVE ends the label's row, so the component goes on the next row. Any other position places
   * the component to the right of the label.
   */
  public LabeledComponent(String label, Component c, int position) {
    setLayout(gridbag);
    // The label is created even when no text is given, so setText and getText always work.
    this.label = new Label();
    this.c = new GridBagConstraints();
    this.c.anchor = GridBagConstraints.WEST;
    if (position == ABOVE) {
      this.c.gridwidth = GridBagConstraints.REMAINDER;
    } else {
      this.c.gridwidth = GridBagConstraints.RELATIVE;
    }
    gridbag.setConstraints(this.label, this.c);
    add(this.label);
    this.c = new GridBagConstraints();
    this.c.anchor = GridBagConstraints.WEST;
    this.c.gridwidth = GridBagConstraints.REMAINDER;
    // Here c is the component parameter, while this.c holds the constraints.
    gridbag.setConstraints(c, this.c);
    add(c);
    if (label != null) {
      setText(label);
    }
  }

/**
 * Set the label text for the box.
 * @param s a label for the box
 */
  public void setText(String s) {
    label.setText(s);
  }

/**
 * Get the label text for the box.
 * @return the string containing the label for the box
 */
  public String getText() {
    return label.getText();
  }
}
