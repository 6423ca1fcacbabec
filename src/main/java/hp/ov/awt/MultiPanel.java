package hp.ov.awt;

import java.awt.Component;

/**
 * A panel that shows one of several labelled panels at a time. Panel ids are 1-based.
 *
 * @see CardPanel
 * @see TabPanel
 * @see MultiPanelListener
 */
public interface MultiPanel {

    Component add(String name, Component component);

    int getComponentCount();

    String getPanelLabel(int id);

    Component getPanel(int id);

    void first();

    void previous();

    void next();

    void last();

    void show(int id);

    Component getCurrentPanel();

    int getPanelId(Component c);

    void addMultiPanelListener(MultiPanelListener l);

    void removeMultiPanelListener(MultiPanelListener l);

    void setEnabled(boolean b);
}
