package hp.ov.reporting;

import hp.ov.awt.LabeledComponent;
import hp.ov.net.CgiEntries;
import hp.ov.net.SmartURLEncoder;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * TaskPanel panel that displays three labeled text fields.
 */
public class Instantiate extends Panel
                             implements TaskPanel, TextListener, FocusListener, KeyListener {
    
    static final int FIELD_SZ = 30;
    
    static final String LABEL_1 = "label1";
    static final String LABEL_2 = "label2";
    static final String LABEL_3 = "label3";
    static final String TEXT_1 = "text1";
    static final String TEXT_2 = "text2";
    static final String TEXT_3 = "text3";
    static final String SUB_SEP = "|";
    static final Color inactiveColor = SystemColor.textInactiveText;
    static final Color activeColor = SystemColor.text;

    
    static final String dnsUrlParm = "dnsURL";
    /**
     * The host name is appended to this query URL-encoded. The dnsURL parameter replaces it.
     */
    private String dnsURL = "/OvCgi/nnmRptConfig.exe?Action=GetHostByName&Content&Host=";
    
    private TaskPanelListener taskEar;
    
    TextField text1;
    TextField text2;
    TextField text3;
    LabeledComponent panel1;
    LabeledComponent panel2;
    LabeledComponent panel3;
    GridBagLayout layout;
    GridBagConstraints c;
    CgiEntries entries;
    String helpURL;
    /**
     * Set by panelActive(false) when text1 fails validation. It lets the error message be sent
     * only once and keeps the panel incomplete.
     */
    boolean text1Invalid = false;



    /**
     * Constructor
     */
    public
    Instantiate() {
        
        layout = new GridBagLayout();
        setLayout(layout);
        
        // Construct labeled panel that contains the first text field
        text1 = new TextField(null, FIELD_SZ);
        // All fields start disabled until setParameters enables them.
        text1.setEnabled(false);
        text1.addKeyListener(this);
        text1.addTextListener(this);
        text1.addFocusListener(this);
        panel1 = new LabeledComponent(text1, LabeledComponent.ABOVE);
               
        // Construct labeled panel that contains the second text field
        text2 = new TextField(null, FIELD_SZ);
        text2.setEnabled(false);
        text2.addTextListener(this);
        text2.addFocusListener(this);
        panel2 = new LabeledComponent(text2, LabeledComponent.ABOVE);

        // Construct labeled panel that contains the third text field
        text3 = new TextField(null, FIELD_SZ);
        text3.setEnabled(false);
        text3.addTextListener(this);
        text3.addFocusListener(this);
        panel3 = new LabeledComponent(text3, LabeledComponent.ABOVE);

        // Add first panel
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 0.15;
        layout.setConstraints(panel1, c);
        add(panel1);
        
        // Add second panel
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 0.15;
        layout.setConstraints(panel2, c);
        add(panel2);

        // Add third panel
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 0.15;
        layout.setConstraints(panel3, c);
        add(panel3);
    }


    /**
     * Return a 10 pixel border.
     */
    public Insets
    getInsets() {
        
        return new Insets(10, 10, 10, 10);
    }


    /**
     * Initialize panel contents.  Preferences are stored as query parameters.
     *
     * @param input the parameter entries
     */
    public void
    setParameters(String input) {
        
        String s;
        
        entries = new CgiEntries(input);
        
        // set labels
        panel1.setText(entries.find(LABEL_1));
        panel2.setText(entries.find(LABEL_2));
        panel3.setText(entries.find(LABEL_3));
            
        // set text
        text1.setText(entries.find(TEXT_1));
        text2.setText(entries.find(TEXT_2));
        text3.setText(entries.find(TEXT_3));
	
        // a dnsURL parameter replaces the default DNS URL
        s = entries.find(dnsUrlParm);
        if (s != null)
            dnsURL = s;


        // set the active panels
        text1.setEnabled(true);
        text2.setEnabled(true);

        // text3 is usable only while text2 has text. textValueChanged applies the same rule.
        s = text2.getText();
        if (s == null || s.length() == 0) {
            text3.setEnabled(false);
            text3.setBackground(inactiveColor);
        } else {
            text3.setEnabled(true);
            text3.setBackground(activeColor);
        }
    }
    

    public void
    keyPressed(KeyEvent ev) {
    }


    public void
    keyReleased(KeyEvent ev) {
    }


    /**
     * Report characters typed into the first field that are not allowed.
     */
    public void
    keyTyped(KeyEvent ev) {
        
        Character charObj;
 
        // Only text1 is checked, and a bad character is only printed. Clearing the mark lets the
        // next failed check in panelActive send its message again.
        if (ev.getSource() == text1) {
            charObj = new Character(ev.getKeyChar());
            if (!validChar(charObj)) {
    	        System.out.println("Unallowed character: '" + charObj + "'");
            }
            text1Invalid = false;
        }
    }
    
    
    private boolean
    validString(String s) {
        
        int i;
        String charStr;
 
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
        
        b = bytes[0];
        // This is the same rule as the other panels but also allows space, '(', ')' and '%'. So
        // "Report (1) 50%" passes and "a/b" fails at '/'.
        if ((bytes.length == 1) &&
            (b >= ' ') && ((b < '0') || (b > '9')) &&
            ((b < 'A') || (b > 'Z')) &&
            ((b < 'a') || (b > 'z')) &&
            (b != ' ') && (b != '.') &&
            (b != '(') && (b != ')') && (b != '%') &&
            (b != '-') && (b != '_')) {
            return false;
        }
        return true;
    }


    /**
     * Notify parent when text in a text field changes.
     */
    public void
    textValueChanged(TextEvent ev) {
        
        String s;
        TaskPanelEvent ev0;
        
        // STEP_INPROGRESS is sent when text1 becomes empty and STEP_COMPLETED otherwise.
        if (ev.getSource() == text1) {
            // Notify parent panel of first panel change
            if (taskEar != null) {
                s = text1.getText();
                if ((s == null) || (s.length() == 0)) {
                    ev0 = new TaskPanelEvent(this, TaskPanelEvent.STEP_INPROGRESS);
                } else {
                    ev0 = new TaskPanelEvent(this, TaskPanelEvent.STEP_COMPLETED);

                }
                taskEar.onTaskPanelEvent(ev0);
                return;
            }
            
        } else if (ev.getSource() == text2) {
            
            // Enable or disable third panel depending on value in second
            s = text2.getText();
            if ((s == null) || (s.length() == 0)) {
                text3.setEnabled(false);
                text3.setBackground(inactiveColor);
            } else {
                text3.setEnabled(true);
                text3.setBackground(activeColor);
            }
        }
    }


    /**
     * Return preferences for this panel.
     *
     * @return resource information read from user interface
     */
    public ResourceInfo[]
    getParameters() {
        
        ResourceInfo[] ri = new ResourceInfo[3];
        String text1Str, text2Str, text3Str;
        
        text1Str = text1.getText();
        text2Str = text2.getText();
        
        // A disabled text3 is reported as empty, whatever text it still holds.
        if (text3.isEnabled()) {
            text3Str = text3.getText();
        } else {
            text3Str = "";
        }
        
        ri[0] = new ResourceInfo(TEXT_1,
                                 panel1.getText(),
                                 text1Str,
                                 text1Str);
        ri[1] = new ResourceInfo(TEXT_2,
                                 panel2.getText(),
                                 text2Str,
                                 text2Str);
        ri[2] = new ResourceInfo(TEXT_3,
                                 panel3.getText(),
                                 text3Str,
                                 text3Str);
        return ri;
    }
    
    
    /**
     * set the given object as the TaskPanelEvent receiver.
     */
    public void
    addTaskPanelListener(TaskPanelListener tpl) {
        
        // Each call replaces the single listener, and null clears it.
        taskEar = tpl;
    }


    /**
     * Select the whole text of a field when it gains focus.
     */
    public void
    focusGained(FocusEvent ev) {
        TextField source;
        
        // The cast holds because only the three text fields register this listener.
        source = (TextField) ev.getSource();

        source.setSelectionStart(0);
        source.setSelectionEnd(source.getText().length());
    }
    
    
    public void
    focusLost(FocusEvent ev) {
        String dnsName;
        TaskPanelEvent ev0;
        String dnsUrl;
        
        TextField source;

        source = (TextField) ev.getSource();
        // The selection collapses to the caret, which undoes the select-all done in focusGained.
        int caretPosition = source.getCaretPosition();
        source.setSelectionStart(caretPosition);
        source.setSelectionEnd(caretPosition);
        if (source == text3) {
            if (!text3.isEnabled()) return;
            dnsName = text3.getText().trim();
            if (dnsName != null && dnsName.length() > 0) {
                if (dnsURL != null &&
                    taskEar != null) {
                    dnsUrl = dnsURL + SmartURLEncoder.encode(dnsName);
                            ev0 = new TaskPanelEvent(this,
                                                     TaskPanelEvent.GET_HTTP_DATA,
                                                     dnsUrl);
                    // The listener's reply replaces the host name typed into text3.
                    dnsUrl = taskEar.onTaskPanelEvent(ev0);
                    text3.setText(dnsUrl);
                }
            }
        }
    }


    /**
     * This method is called as a result of the 'panelActive' event.
     *
     * @param flag     When true, indicates that current panel is navigable.
     */
    public boolean
    panelActive(boolean flag) {
        
        String msg;
        TaskPanelEvent ev;

        // Completion is judged on text1 as it was when this method was entered.
        String s = text1.getText();
        if (flag) {
            text1.requestFocus();
            text1.setCaretPosition(text1.getText().length());
            text2.setCaretPosition(text2.getText().length());
            text3.setCaretPosition(text3.getText().length());
        } else {
            // taskEar must be set here. STEP_INPROGRESS is sent on every failure, while the message
            // and focus request happen only on the first failure.
            if (!validString(text1.getText())) {
                ev = new TaskPanelEvent(this, TaskPanelEvent.STEP_INPROGRESS);
                taskEar.onTaskPanelEvent(ev);
                msg = MsgHandler.getString("4", "Report name contains invalid characters.  Alphanumeric, space, percent, period, underscore, parenthesis and minus are valid.");
	        ev = new TaskPanelEvent(this, TaskPanelEvent.SHOW_INFO_BOX, msg);
                if (!text1Invalid) {
                text1.requestFocus();
                    taskEar.onTaskPanelEvent(ev);
                }
                text1Invalid = true;
            }
        }
	// The panel stays incomplete while text1 is marked invalid; otherwise it is complete only if
	// text1 was non-empty.
	if (text1Invalid) return false;
        if (s != null && s.length() > 0) {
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
