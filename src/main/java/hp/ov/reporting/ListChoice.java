package hp.ov.reporting;

import hp.ov.awt.LabeledComponent;
import hp.ov.awt.MultiList;
import hp.ov.awt.SmartChoice;
import hp.ov.net.CgiEntries;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * TaskPanel panel that displays two labeled panels.  CgiEntries used to
 * initialize panel text and list choice selections.  The first panel contains
 * a MultiList component.  The second panel displays a smart choice
 * component.
 */
public
class
ListChoice extends Panel implements TaskPanel, ItemListener {
    
    static final String LABEL_1 = "data_label1";
    static final String ALL_LABEL_1 = "data_allLabel1";
    static final String LABEL_2 = "data_label2";
    static final String CHOICE_1 = "data_choice1";
    static final String CHOICE_2 = "data_choice2";
    static final String SELECT_1 = "data_select1";
    static final String SELECT_2 = "data_select2";
    static final String SUB_SEP = "|";
    
    CgiEntries entries;
    MultiList list1;
    SmartChoice choice2;
    LabeledComponent panel1;
    LabeledComponent panel2;
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints c;
    /**
     * Holds any number of listeners in the order they were added, duplicates included.
     */
    Vector taskEar;
    String helpURL;
    
    /**
     * Constructor
     */
    public
    ListChoice() {
        
        setLayout(layout);
        
        // Construct labeled panel that contains the multi-selection list
        list1 = new MultiList(5);
        panel1 = new LabeledComponent(list1, LabeledComponent.ABOVE);
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.weighty = 0.3;
        layout.setConstraints(panel1, c);
        add(panel1);
        
        // Panel to split the distance between list1 and choice2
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
        list1.addItemListener(this);
        taskEar = new Vector();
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
     * @param entries The parameter entries
     */
    public void
    setParameters(String entries) {
        
        String param;
        StringTokenizer t0, t1;
        
        this.entries = new CgiEntries(entries);
        
        // Set labels
        if ((param = this.entries.find(LABEL_1)) != null) {
            panel1.setText(param);
        }
        if ((param = this.entries.find(LABEL_2)) != null) {
            panel2.setText(param);
        }
        if ((param = this.entries.find(ALL_LABEL_1)) != null) {
            list1.setLabel(param);
        }
            
        // Populate choices
        if ((param = this.entries.find(CHOICE_1)) != null) {
            t0 = new StringTokenizer(param, SUB_SEP, false);
            while (t0.hasMoreTokens()) {
                param = t0.nextToken();
                t1 = new StringTokenizer(param, ",", false);
                param = t1.nextToken();
                if (t1.hasMoreTokens()) {
                    list1.add(param, t1.nextToken());
                } else {
                    list1.add(param);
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
        
        // Set the selections
        if ((param = this.entries.find(SELECT_1)) != null) {
            // Each "|" token is passed to select, so several items can be restored at once.
            t0 = new StringTokenizer(param, SUB_SEP, false);
            while (t0.hasMoreTokens()) {
                param = t0.nextToken();
                list1.select(param);
            }
        } else {
            // With no SELECT_1, every item is selected.
            for (int i = 0; i < list1.getItemCount(); i++) {
                list1.select(i);
            }
        }
        if ((param = this.entries.find(SELECT_2)) != null) {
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
     * Invoked when a item state changes.
     */
    public void
    itemStateChanged(ItemEvent ev) {
        // Only list1 changes are reported; changes in choice2 never notify listeners.
        if (ev.getSource() == list1 &&
            !taskEar.isEmpty()) {
            
            TaskPanelEvent tpe;
            // STEP_INPROGRESS means nothing is selected and STEP_COMPLETED means at least one item
            // is. The same event object goes to every listener in order.
            if (list1.getSelectedItems().length == 0) {
                tpe = new TaskPanelEvent(this, TaskPanelEvent.STEP_INPROGRESS);
            } else {
                tpe = new TaskPanelEvent(this, TaskPanelEvent.STEP_COMPLETED);
            }
            for (int i = 0 ; i < taskEar .size() ; i++) {
                ((TaskPanelListener)taskEar.elementAt(i)).onTaskPanelEvent(tpe);
            }
            return;
        }
    }


    /**
     * Return preferences for this panel.
     *
     * @return resource information read from user interface
     */
    public ResourceInfo[]
    getParameters() {
        
        // The label and item arrays are used as parallel arrays of the same length.
        String[] sl = list1.getSelectedLabels();
        String[] si = list1.getSelectedItems();
        String ls = new String();
        String is = new String();
        ResourceInfo[] ri = new ResourceInfo[2];
        
        // Items are joined with "|", the same format setParameters reads back for SELECT_1. Labels
        // "A", "B" with items "a", "b" give "A B" and "a|b".
        for (int i = 0; i < sl.length; i++) {
            if (i > 0) {
                ls += " ";
                is += "|";
            }
            ls += sl[i];
            is += si[i];
        }
        
        ri[0] = new ResourceInfo(SELECT_1,
                                 panel1.getText(),
                                 ls,
                                 is);
        ri[1] = new ResourceInfo(SELECT_2,
                                 panel2.getText(),
                                 choice2.getSelectedLabel(),
                                 choice2.getSelectedItem());
        return ri;
    }
    
    
    /**
     * add the given object to the TaskPanelEvent receivers.
     */
    public void
    addTaskPanelListener(TaskPanelListener tpl) {
        
        // Null is ignored. Adding the same listener twice makes it notified twice.
        if (tpl != null) {
            taskEar.addElement(tpl);
        }
    }
    
    
    /**
     * remove the given object from the TaskPanelEvent list of receivers.
     */
    public void
    removeTaskPanelListener(TaskPanelListener tpl) {
        
        if (tpl != null) {
            // Only the last occurrence is removed.
            int index = taskEar.lastIndexOf(tpl);
            
            if (index != -1) {
                taskEar.removeElementAt(index);
            }
        }
    }
    
    
    /**
     * The panel is complete when at least one list item is selected.
     */
    public boolean
    panelActive(boolean flag) {
        
        // The flag is ignored. The panel is complete when at least one list item is selected.
        if (list1.getSelectedItems().length > 0) {
            return true;
        } else {
            return false;
        }
        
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
