/*
 * Combines a SmartChoice list with a text field so the user can pick an existing entry or type a
 * new one. Pressing Enter in the field adds the trimmed text to the list, selects it and clears
 * the field, and picking from the list also clears the field. Item, key and focus events from the
 * inner parts are re-sent to this panel's own listeners with this panel as source, so callers
 * register only on the panel.
 */
package hp.ov.awt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventListener;
import java.util.Vector;

public class EditableChoice extends Panel
  implements ItemListener, ItemSelectable, ActionListener, FocusListener,
             KeyListener {

  SmartChoice choice;
  TextField editable;
  /**
   * One listener list per event type: the public add and remove methods fill them, and the forward
   * methods walk them in registration order.
   */
  Vector itmEvnts, keyEvnts, focEvnts;

  /**
   * The gridbag field is declared below, but as a field initializer it is set before this body
   * runs, so setLayout receives a real layout.
   */
  public EditableChoice() {
    setLayout(gridbag);
    
    choice = new SmartChoice();
    c = new GridBagConstraints();
    c.anchor = GridBagConstraints.EAST;
    gridbag.setConstraints(choice, c);
    add(choice);
    choice.addItemListener(this);

    editable = new TextField(10);
    c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    // REMAINDER ends the row after the text field and HORIZONTAL lets it stretch, while the choice
    // keeps its preferred width, anchored east in its cell.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(editable, c);
    add(editable);
    editable.addActionListener(this);
    editable.addFocusListener(this);
    editable.addKeyListener(this);

    itmEvnts = new Vector();
    keyEvnts = new Vector();
    focEvnts = new Vector();
  }
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c;

  public void add(String label) {
    choice.add(label);
  }

  public void add(String label, String user) {
    choice.add(label, user);
  }

  public void select(String label) {
    choice.select(label);
  }

  public void select(int pos) {
    choice.select(pos);
  }

  public String getLabel(int pos) {
    return choice.getItem(pos);
  }

  public String getItem(int pos) {
    return choice.getItem(pos);
  }

  public int getItemCount() {
    return choice.getItemCount();
  }

  public String getSelectedLabel() {
    return choice.getSelectedLabel();
  }

  public String getSelectedItem() {
    return choice.getSelectedItem();
  }

  public Object[] getSelectedObjects() {
    return choice.getSelectedObjects();
  }

  public void setText(String text) {
    setText(text, false);
  }
  /**
   * Does nothing for null or empty text. Otherwise it adds and selects the text and clears the
   * field, and sends a SELECTED item event only when send is true, so the public setText stays
   * silent.
   */
  private final void setText(String text, boolean send) {
    if (text != null && text.length() > 0) {
      choice.add(text);
      choice.select(text);
      editable.setText("");
      if (send)
      forwardItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, text,
                                     ItemEvent.SELECTED));
    }
  }

  public void removeSelected() {
    String label = getSelectedLabel();
    choice.remove(label);
    editable.setText("");
  }

  public void editText(String text) {
    if (text != null) {
      editable.setText(text);
      editable.setSelectionStart(0);
      editable.setSelectionEnd(text.length());
      editable.requestFocus();
    }
  }

  /**
   * Takes the selected entry out of the list and puts its label in the field, fully selected and
   * focused, so typing replaces it and Enter adds the edited text back.
   */
  public void editSelected() {
    String label = getSelectedLabel();
    removeSelected();
    editText(label);
  }

  /**
   * With a selection and non-empty typed text, the trimmed text is added only if it differs from
   * the trimmed selected item; for example, typing " red " while "red" is selected does nothing.
   * With no selection, or empty text, setText is called, and it ignores empty text.
   */
  public void addText() {
    String label = editable.getText();
    String selected = choice.getSelectedItem();
    if (label != null) {
      label = label.trim();
      if (selected != null && label.length() > 0) {
        selected = selected.trim();
        if (label.length() > 0 && !label.equals(selected)) {
          setText(label, true);
        }
      } else {
        setText(label, true);
      }
    }
  }

  public void itemStateChanged(ItemEvent e) {
    // Only events from the inner choice are handled, and any typed text is dropped whenever the
    // user picks from the list.
    if (e.getSource() == choice) {
      editable.setText("");
      forwardItemEvent(e);
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == editable) {
      addText();
    }
  }

  // forwarding types: 1 = lost, 2 = gained
  public void focusLost(FocusEvent e) {  
    forwardFocusEvent(e, 1);
  }

  public void focusGained(FocusEvent e) {  
    forwardFocusEvent(e, 2);
  }

  /**
   * Focus goes to the list, not to the text field; editText moves focus to the field itself.
   */
  public void requestFocus() {
    choice.requestFocus();
  }

  // forwarding types: 1 = pressed, 2 = released, 3 = typed
  public void keyPressed(KeyEvent e) {
    forwardKeyEvent(e, 1);
  }

  public void keyReleased(KeyEvent e) {
    forwardKeyEvent(e, 2);
  }

  public void keyTyped(KeyEvent e) {
    forwardKeyEvent(e, 3);
  }

  public void addItemListener(ItemListener l) {
    addListener(l, itmEvnts);
  }

  public void removeItemListener(ItemListener l) {
    removeListener(l, itmEvnts);
  }

  public void addKeyListener(KeyListener l) {
    addListener(l, keyEvnts);
  }

  public void removeKeyListener(KeyListener l) {
    removeListener(l, keyEvnts);
  }

  public void addFocusListener(FocusListener l) {
    addListener(l, focEvnts);
  }

  public void removeFocusListener(FocusListener l) {
    removeListener(l, focEvnts);
  }

  private void addListener(EventListener l, Vector v) {
    if (l != null) {
      v.addElement(l);
    }
  }

  private void removeListener(EventListener l, Vector v) {
    if (l != null) {
      int i = v.lastIndexOf(l);
      if (i != -1) {
        v.removeElementAt(i);
      }
    }
  }

  /**
   * Each listener gets its own copy with this panel as source. If any listener consumes its copy,
   * the original event is marked consumed as well.
   */
  private final void forwardKeyEvent(KeyEvent e, int type) {
    if (!keyEvnts.isEmpty()) {
      for (int i = 0; i < keyEvnts.size(); i++) {
        KeyListener l = (KeyListener)keyEvnts.elementAt(i);
        KeyEvent evt
        = new KeyEvent
            (this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(),
             e.getKeyChar());
        if (type == 1) {
          l.keyPressed(evt);
        } else if (type == 2) {
          l.keyReleased(evt);
        } else if (type == 3) {
          l.keyTyped(evt);
        }
        if (evt.isConsumed()) {
          e.consume();
        }
      }
    }
  }

  /**
   * Each copy keeps the ID, item and state change of the original but names this panel as source.
   */
  private final void forwardItemEvent(ItemEvent e) {
    if (!itmEvnts.isEmpty()) {
      for (int i = 0; i < itmEvnts.size(); i++) {
        ItemListener l = (ItemListener)itmEvnts.elementAt(i);
        ItemEvent evt
        = new ItemEvent
            (this, e.getID(), e.getItem(), e.getStateChange());
        l.itemStateChanged(evt);
      }
    }
  }

  /**
   * The copy carries over whether the focus change was temporary.
   */
  private final void forwardFocusEvent(FocusEvent e, int type) {
    if (!focEvnts.isEmpty()) {
      for (int i = 0; i < focEvnts.size(); i++) {
        FocusListener l = (FocusListener)focEvnts.elementAt(i);
        FocusEvent evt = new FocusEvent(this, e.getID(), e.isTemporary());
        if (type == 1) {
          l.focusLost(evt);
        } else if (type == 2) {
          l.focusGained(evt);
        }
      }
    }
  }
}
