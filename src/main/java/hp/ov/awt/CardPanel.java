package hp.ov.awt;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

/**
 * Each card is wrapped in a LabeledPanel holding a RaisedPanel that holds the component. Card ids
 * are 1-based, and lastPanel is -1 until a card is first shown.
 */
public class CardPanel extends Panel implements MultiPanel {

  private CardLayout layout = new CardLayout();
  private Vector listeners;
  private int lastPanel;

/**
 * Constructs an instance of CardPanel.
 */
  public CardPanel() {
    setLayout(layout);
    listeners = new Vector();
    lastPanel = -1;
  }

/**
 * Adds the specified Component as a card in the panel to control.  The 
 * component is added to the panel at the specified label, and the component
 * can then be referenced by the same label.
 * @param name Name of the panel to add.
 * @param component Component to add as a card.
 */
  public Component add(String name, Component component) {
    // getPanelLabel reads child 0 of the wrapper and getPanel reads child 1, so this wrapping
    // order must stay as it is.
    RaisedPanel rp = new RaisedPanel();
    rp.add(component);
    return super.add(name, new LabeledPanel(name, rp));
  }

/**
 * Returns the number of cards in the panel.
 * @return The number of cards in the panel.
 */
  public int getComponentCount() {
    return super.getComponentCount();
  }

/**
 * Returns the label of a card in the panel.
 * @param id Index of the panel to label.
 */
  public String getPanelLabel(int id) {
    // id is 1-based, so id 1 reads child 0.
    LabeledPanel lp = (LabeledPanel)super.getComponent(id-1);
    Label l = (Label)lp.getComponent(0);
    return l.getText();
  }

/**
 * @see CardLayout
 */
  public Component getPanel(int id) {
    LabeledPanel lp = (LabeledPanel)super.getComponent(id-1);
    RaisedPanel rp = (RaisedPanel)lp.getComponent(1);
    return rp.getComponent(0);
  }

/**
 * @see CardLayout
 */
  public void first() {
    // Nothing happens when card 1 is already current. Otherwise PANEL_LOST_FOCUS is sent for the
    // card being left, if any, before the switch, and PANEL_RECV_FOCUS is sent for the new card
    // after lastPanel is updated.
    if (lastPanel > 1 || lastPanel == -1) {
      if (lastPanel != -1)
        sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_LOST_FOCUS, lastPanel));
      layout.first(this);
      lastPanel = 1;
      sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_RECV_FOCUS, lastPanel));
    }
  }

/**
 * @see CardLayout
 */
  public void previous() {
    if (lastPanel > 1 || lastPanel == -1) {
      if (lastPanel != -1)
        sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_LOST_FOCUS, lastPanel));
      layout.previous(this);
      // Before any card is shown the layout shows card 1, so previous wraps to the last card.
      lastPanel = (lastPanel == -1) ? getComponentCount() : lastPanel - 1;
      sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_RECV_FOCUS, lastPanel));
    }
  }

/**
 * @see CardLayout
 */
  public void next() {
    // No move is made while the last card is current.
    if (lastPanel < getComponentCount()) {
      if (lastPanel != -1)
        sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_LOST_FOCUS, lastPanel));
      layout.next(this);
      // Before any card is shown the layout shows card 1, so next goes to card 2, or wraps to card
      // 1 when it is the only one.
      lastPanel = (lastPanel == -1) ? Math.min(2, getComponentCount()) : lastPanel + 1;
      sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_RECV_FOCUS, lastPanel));
    }
  }

/**
 * @see CardLayout
 */
  public void last() {
    if (lastPanel < getComponentCount()) {
      if (lastPanel != -1)
        sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_LOST_FOCUS, lastPanel));
      layout.last(this);
      lastPanel = getComponentCount();
      sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_RECV_FOCUS, lastPanel));
    }
  }

/**
 * @see CardLayout
 */
  public void show(int id) {
    // Nothing happens when card id is already current.
    if (id != lastPanel) {
      if (lastPanel != -1)
        sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_LOST_FOCUS, lastPanel));
      // CardLayout.show needs the name given to add, which is read back from the card's label.
      layout.show(this, getPanelLabel(id));
      lastPanel = id;
      sendMultiPanelEvent(new MultiPanelEvent(this, MultiPanelEvent.PANEL_RECV_FOCUS, lastPanel));
    }
  }

/**
 * @see MultiPanel#getCurrentPanel
 */
  public Component getCurrentPanel() {
    // Returns null before any card has been shown.
    Component p = null;
    if (lastPanel != -1 && lastPanel <= getComponentCount())
      p = getPanel(lastPanel);
    return p;
  }

/**
 * @see MultiPanel#getPanelId
 */
  public int getPanelId(Component c) {
    // The argument is not used. Returns the current 1-based id, or 0 before any card has been
    // shown.
    return (lastPanel == -1) ? 0 : lastPanel;
  }

/**
 * Adds the <code>MultiPanelListener</code> to receive show events if
 * the card is shown in the panel.
 * @param l MultiPanelListener to add.
 */
  public void addMultiPanelListener(MultiPanelListener l) {
    listeners.addElement(l);
  }

/**
 * Removes the <code>MultiPanelListener</code> that receives show events
 * from this card panel.
 * @param l MultiPanelListener to remove.
 * @see MultiPanelListener
 */
  public void removeMultiPanelListener(MultiPanelListener l) {
    if (l != null) {
      // Only the most recent registration is removed, so a listener added twice still receives
      // events once.
      int i = listeners.lastIndexOf(l);
      if (i != -1) {
        listeners.removeElementAt(i);
      }
    }
  }

  /**
   * Listeners are called in the order they were added, on the caller's thread.
   */
  private void sendMultiPanelEvent(MultiPanelEvent evt) {
    for (int i = 0; i < listeners.size(); i++) {
      ((MultiPanelListener)listeners.elementAt(i)).onMultiPanelEvent(evt);
    }
  }
}
