/*
 * Shows read-only text under a localized "Specifications:" heading, inset 20 pixels on every side.
 * The constructor lays out label and text area in one GridBagLayout, and callers then reset the
 * content with clear and extend it with addText.
 */
package hp.ov.reporting.awt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

public class DataSaved extends Panel
{
    Label label;
    TextArea text;

    public DataSaved()
    {
        // The layout field initializer runs before this body, so layout is already non-null here.
        setLayout(layout);
        label = new Label();
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
        // NONE with WEST keeps the label at its preferred size, pinned to the left.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        layout.setConstraints(label, c);
        add(label);

        text = new TextArea();
        c = new GridBagConstraints();
        // The text area ends its row and column. With the large weights it takes nearly all extra
        // space.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.weightx = 100;
        c.weighty = 100;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTH;
        layout.setConstraints(text, c);
        text.setEditable(false);
        add(text);
        // MsgHandler returns the default text for English locales or when key "1" is not found.
        label.setText(MsgHandler.getString("1","Specifications:"));
    }

    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints c;

    public void clear()
    {
        text.setText("");
    }

    public void addText(String str)
    {
        text.append(str);
    }

    public Insets getInsets()
    {
        return new Insets(20,20,20,20);
    }
}
