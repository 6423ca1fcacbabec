/*
 * Stand-in for the outside widget toolkit mlsoft.mct, which is not to be had. Written from its
 * caller in this project (TabPanel), in plain AWT: the pages are the panel's only children, shown
 * one at a time by a CardLayout; the row of tabs is painted in the top inset, and a click on a tab
 * shows its page.
 */
package mlsoft.mct;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

public class MlTabPanel extends Panel {

    private CardLayout layout = new CardLayout();
    private Vector names = new Vector();
    private Vector labels = new Vector();
    private Vector listeners = new Vector();
    private Hashtable values = new Hashtable();
    private int active = -1;

    public MlTabPanel() {
        setLayout(layout);
        values.put("font", new Font("SansSerif", Font.PLAIN, 12));
        values.put("marginWidth", Integer.valueOf(4));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.getY() < getInsets().top) {
                    for (int i = 0; i < names.size(); i++) {
                        if (e.getX() < tabX(i + 1)) {
                            showPage(i, true);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * The image is taken and not shown.
     */
    public void add(String name, String label, Image image, Component page) {
        names.addElement(name);
        labels.addElement(label);
        add(page, name);
        if (active == -1) active = 0;
        repaint();
    }

    /**
     * "tabCount" and "activeTabNum" (0-based) as Integers, or what was set under the name.
     */
    public Object getValue(String name) {
        if (name.equals("tabCount")) return Integer.valueOf(names.size());
        if (name.equals("activeTabNum")) return Integer.valueOf(active);
        return values.get(name);
    }

    public Object getTabValue(String name, String value) {
        int i = names.indexOf(name);
        return (i < 0) ? null : labels.elementAt(i);
    }

    public void setValues(MlResources r) {
        for (int i = 0; i < r.names.size(); i++) {
            values.put(r.names.elementAt(i), r.values.elementAt(i));
        }
        invalidate();
        repaint();
    }

    public void addMlTabPanelListener(MlTabPanelListener l) {
        listeners.addElement(l);
    }

    public void showPage(String name) {
        showPage(names.indexOf(name), true);
    }

    /**
     * An index out of range changes nothing.
     */
    public void showPage(int index, boolean notify) {
        if (index < 0 || index >= names.size()) return;
        active = index;
        layout.show(this, (String)names.elementAt(index));
        repaint();
        if (notify) {
            MlTabPanelEvent ev = new MlTabPanelEvent(this, (String)names.elementAt(index));
            for (int i = 0; i < listeners.size(); i++) {
                ((MlTabPanelListener)listeners.elementAt(i)).onTabSelect(ev);
            }
        }
    }

    public Insets getInsets() {
        int m = ((Integer)values.get("marginWidth")).intValue();
        return new Insets(getFontMetrics(font()).getHeight() + 2 * m + 2, m, m, m);
    }

    public void paint(Graphics g) {
        int h = getInsets().top;
        g.setFont(font());
        for (int i = 0; i < names.size(); i++) {
            int x = tabX(i), w = tabX(i + 1) - x;
            g.setColor(i == active ? getBackground() : Color.lightGray);
            g.fillRect(x, 2, w - 2, h - 2);
            g.setColor(Color.black);
            g.drawRect(x, 2, w - 2, h - 2);
            g.drawString((String)labels.elementAt(i), x + 6, h - 2 - getFontMetrics(font()).getDescent() - 2);
        }
        g.drawLine(0, h, getSize().width, h);
    }

    private Font font() {
        return (Font)values.get("font");
    }

    private int tabX(int i) {
        FontMetrics fm = getFontMetrics(font());
        int x = 0;
        for (int t = 0; t < i; t++) x += fm.stringWidth((String)labels.elementAt(t)) + 14;
        return x;
    }
}
