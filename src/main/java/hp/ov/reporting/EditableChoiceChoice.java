package hp.ov.reporting;

import hp.ov.awt.EditableChoice;
import hp.ov.awt.LabeledComponent;
import hp.ov.awt.SmartChoice;
import hp.ov.net.CgiEntries;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

/**
 * TaskPanel panel that displays two component panels.  CgiEntries used to
 * initialize panel text and choice selections.  The first panel displays an
 * editable choice component.  The second panel displays a smart choice 
 * component.
 */
public class EditableChoiceChoice extends Panel implements TaskPanel,
                                                           ItemListener, KeyListener,FocusListener {
    
    static final String LABEL_1 = "data_label1";
    static final String LABEL_2 = "data_label2";
    static final String CHOICE_1 = "data_choice1";
    static final String CHOICE_2 = "data_choice2";
    static final String SELECT_1 = "data_select1";
    static final String SELECT_2 = "data_select2";
    /**
     * Entries are separated by "|" and each entry may carry a second part after a comma, so
     * "a,1|b" adds ("a", "1") and then ("b"). Empty entries such as "a||b" are skipped by the
     * tokenizer.
     */
    static final String SUB_SEP = "|";
    
    CgiEntries entries;
    EditableChoice choice1;
    SmartChoice choice2;
    LabeledComponent panel1;
    LabeledComponent panel2;
    GridBagLayout layout;
    GridBagConstraints c;
    TaskPanelListener taskEar;
    String helpURL;
    /**
     * Set while the selected text of choice1 fails validation. It keeps the error message from
     * being sent twice and holds back panelActive and the commit of choice1 text.
     */
    boolean choice1Invalid = false;


    /**
     * Constructor
     */
    public
    EditableChoiceChoice() {
        
        layout = new GridBagLayout();
        setLayout(layout);
        
        // Construct labeled panel that contains the first editable choice
        choice1 = new EditableChoice();
        panel1 = new LabeledComponent(choice1, LabeledComponent.ABOVE);
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.SOUTHWEST;
        // The weights 0.3, 0.15 and 0.3 divide spare vertical space, so the spacer gets half the
        // share of each labeled panel.
        c.weighty = 0.3;
        layout.setConstraints(panel1, c);
        add(panel1);
        
        // Panel to split the distance between choice1 and choice2
        Panel space = new Panel();
        space.setBackground(getBackground());
        space.setSize(1,1);
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.15;
        layout.setConstraints(space, c);
        add(space);
        
        // Construct labeled panel that contains the second smart choice
        choice2 = new SmartChoice();
        panel2 = new LabeledComponent(choice2, LabeledComponent.ABOVE);
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weighty = 0.3;
        layout.setConstraints(panel2, c);
        add(panel2);
        
        // Add listener
        choice1.addKeyListener(this);
        choice1.addItemListener(this);
        choice1.addFocusListener(this);
        choice2.addItemListener(this);
        
    }
    
    
    /**
     * Return a 10 pixel border, 1 pixel on the left.
     */
    public Insets
    getInsets() {
        return new Insets(10, 1, 10, 10);
    }


    /**
     * Initialize panel contents.  Preferences are stored as query parameters.
     *
     * @param entries The parameter entries
     */
    public void
    setParameters(String entries) {
        
        String param;
        StringTokenizer t0, t1;
        
        // The choices are not cleared here, so items from a later call are added after the
        // existing ones.
        this.entries = new CgiEntries(entries);
        
        // Set labels
        if ((param = this.entries.find(LABEL_1)) != null) {
            panel1.setText(param);
        }
        if ((param = this.entries.find(LABEL_2)) != null) {
            panel2.setText(param);
        }
            
        // Populate choices
        if ((param = this.entries.find(CHOICE_1)) != null) {
            t0 = new StringTokenizer(param, SUB_SEP, false);
            while (t0.hasMoreTokens()) {
                param = t0.nextToken();
                t1 = new StringTokenizer(param, ",", false);
                // An entry made only of commas has no token, and this call throws
                // NoSuchElementException.
                param = t1.nextToken();
                if (t1.hasMoreTokens()) {
                    choice1.add(param, t1.nextToken());
                } else {
                    choice1.add(param);
                }
            }
        }
        if ((param = this.entries.find(CHOICE_2)) != null) {
            t0 = new StringTokenizer(param, SUB_SEP, false);
            while (t0.hasMoreTokens()) {
                param = t0.nextToken();
                t1 = new StringTokenizer(param, ",", false);
                param = t1.nextToken();
                if (t1.hasMoreTokens()) {
                    choice2.add(param, t1.nextToken());
                } else {
                    choice2.add(param);
                }
            }
        }
        
        // Set selected items
        if ((param = this.entries.find(SELECT_1)) != null) {
            t0 = new StringTokenizer(param, SUB_SEP, false);
            while (t0.hasMoreTokens()) {
                param = t0.nextToken();
                choice1.select(param);
            }
        } else {
            // With no SELECT_1, every index is selected in turn, ending with the last item.
            for (int i = 0; i < choice1.getItemCount(); i++) {
                choice1.select(i);
            }
        }
        if ((param = this.entries.find(SELECT_2)) != null) {
            // The comparison is exact. With no match the selection is left unchanged, and with
            // duplicate items the last match wins.
            for (int i = 0; i < choice2.getItemCount(); i++) {
                if (choice2.getItem(i).equals(param)) {
                    choice2.select(i);
                }
            }
        } else {
            for (int i = 0; i < choice2.getItemCount(); i++) {
                choice2.select(i);
            }
        }
    }


    /**
     * Invoked when a choice item state changes.
     */
    public void
    itemStateChanged(ItemEvent ev) {
        // Validation of choice1 runs only while a listener is set.
        if (ev.getSource() == choice1) {
            if (taskEar != null) {
                if (validateEditableChoice()) {
                    taskEar.onTaskPanelEvent(new TaskPanelEvent(this, TaskPanelEvent.STEP_COMPLETED));
                    return;
                } else {
                    taskEar.onTaskPanelEvent(new TaskPanelEvent(this, TaskPanelEvent.STEP_INPROGRESS));
                    return;
                }
            }
        } else if (ev.getSource() == choice2) {
            // A change in choice2 commits the text typed into choice1, but only while that text is
            // not marked invalid.
            if (!choice1Invalid) {
                choice1.addText();
            }
        }
    }


    public void
    keyPressed(KeyEvent ev) {
    }


    public void
    keyReleased(KeyEvent ev) {
    }


    /**
     * Notify parent when text in the editable choice changes.
     */
    public void
    keyTyped(KeyEvent ev) {
        
        Character charObj;       
 
        if (ev.getSource() == choice1) {
            charObj = new Character(ev.getKeyChar());
            // A disallowed character is only printed and is never blocked. Any typed key clears
            // the invalid mark, so the next failed check shows the message again.
            if (!validChar(charObj)) {
        	System.out.println("Unallowed character: '" + charObj + "'");
            }
            choice1Invalid = false;
            if (taskEar != null) {
                taskEar.onTaskPanelEvent(new TaskPanelEvent(this, TaskPanelEvent.STEP_COMPLETED));
            }
        }
    }
    

    public void
    focusLost(FocusEvent ev) {
    }
    
    
    public void
    focusGained(FocusEvent ev) {
    }
    
    
    private boolean
    validateEditableChoice() {
        
        // This is only reached from itemStateChanged after taskEar has been checked for null.
        if (validString(choice1.getSelectedItem())) {
            choice1Invalid = false;
        } else {
            String msg = MsgHandler.getString("5", "The collection group string contains invalid characters.  Alphanumeric, period, underscore and minus are valid.");
	    TaskPanelEvent tpe = new
            	    TaskPanelEvent(this, TaskPanelEvent.SHOW_INFO_BOX, msg);
            // The message is sent only when the text first becomes invalid, not on each repeat
            // failure.
            if (!choice1Invalid) {	    
                taskEar.onTaskPanelEvent(tpe);
            }
	    choice1.editSelected();
            choice1Invalid = true;
        }
        if (choice1Invalid) return false;
        return true;
    }

    private boolean
    validString(String s) {
        
        int i;
        String charStr;
 
        // Each character is checked through its bytes in the default charset. s must not be null.
        for (i=0; i<s.length(); i++) {
            charStr = s.substring(i, (i+1));
            if (!validBytes(charStr.getBytes())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Check to see if the character is valid.
     *
     * @param charObj Character to check.
     */
    private boolean
    validChar(Character charObj) {
        return validBytes(charObj.toString().getBytes());
    }


    private boolean
    validBytes(byte[] bytes) {
        
        byte b;
        
        // A character is rejected only when it encodes to exactly one byte, is at least ' ', and
        // is not a letter, digit, '.', '-' or '_'. Control characters pass. A character that
        // encodes to several bytes also passes, and so does a byte of 0x80 or above, because byte
        // is signed and such a byte is below ' '. For example, "a b" fails at the space.
        b = bytes[0];
        if ((bytes.length == 1) &&
            (b >= ' ') && ((b < '0') || (b > '9')) &&
            ((b < 'A') || (b > 'Z')) &&
            ((b < 'a') || (b > 'z')) &&
            (b != '.') && (b != '-') && (b != '_')) {
            return false;
        }
        return true;
    }


    /**
     * Return preferences for this panel.
     *
     * @return resource information read from user interface
     */
    public ResourceInfo[]
    getParameters() {
        
        ResourceInfo[] ri = new ResourceInfo[2];
        
        ri[0] = new ResourceInfo(SELECT_1,
                                 panel1.getText(),
                                 choice1.getSelectedLabel(),
                                 choice1.getSelectedItem());
        ri[1] = new ResourceInfo(SELECT_2,
                                 panel2.getText(),
                                 choice2.getSelectedLabel(),
                                 choice2.getSelectedItem());
        return ri;
    }
    
    
    /**
     * set the given object as the TaskPanelEvent receiver.
     */
    public void
    addTaskPanelListener(TaskPanelListener tpl) {
        
        // A null argument is ignored and keeps the current listener. Any other argument replaces
        // it, since only one listener is held.
        if (tpl != null) {
            taskEar = tpl;
        }
    }


    /**
     * remove the given object from the TaskPanelEvent list of receivers.
     */
    public void
    removeTaskPanelListener(TaskPanelListener tpl) {
        
        // The listener is cleared only when the same instance is passed.
        if (taskEar == tpl) {
            taskEar = null;
        }
    }

    
    /**
     * This method is called as a result of the 'panelActive' event.
     *
     * @param flag     When true, indicates that current panel is navigable.
     */
    public boolean
    panelActive(boolean flag) {
        // On leaving the panel, the typed text is committed first unless it is marked invalid. The
        // panel is complete only when choice1 is valid and both choices have items.
        if (flag) {
            choice1.requestFocus();
        } else if (!choice1Invalid) {
            choice1.addText();
        }
	if (choice1Invalid) return false;
        if (choice1.getItemCount() > 0 &&
            choice2.getItemCount() > 0) {
            return true;
        }
        return false;
    }
    
    
    public void
    setHelpURL(String url) {
        this.helpURL = url;
    }
    
    
    public String
    getHelpURL() {
        return this.helpURL;
    }
    
}
