package hp.ov.reporting;

import hp.ov.awt.LabeledComponent;
import hp.ov.awt.MultiList;
import hp.ov.net.CgiEntries;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

/** A panel for choosing from a single list resource validation targets.
 */
public class SingleList
    extends Panel
    implements TaskPanel, ItemListener
{
    static final String LABEL_1 = "schd_label1";
    static final String CHOICE_1 = "schd_choice1";
    static final String SELECT_1 = "schd_select1";
    static final String SUB_SEP = "|";


    //** Convenience.
    //
    CgiEntries entries;
    MultiList list1;
    LabeledComponent panel1;


    /** Constructor.
     */
    public SingleList()
    {
	// Field initializers run before the constructor body, so layout is already set here even
	// though it is declared further down.
	setLayout(layout);

	list1 = new MultiList(5);
	panel1 = new LabeledComponent(list1, LabeledComponent.ABOVE);

	// A single constraints object is kept in the field c; it is configured before panel1 is added.
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weighty = 0.15;
	layout.setConstraints(panel1, c);
	add(panel1);

	list1.addItemListener(this); // Capture list1 mouse clicks.
    }


    /** Layout manager.
     */
    GridBagLayout layout = new GridBagLayout();


    /** GridBagConstraints instance.
     */
    GridBagConstraints c;


    /** To notify.
     */
    TaskPanelListener taskEar;


    /** Used for context sensitive help key.
     */
    String helpURL;


    /**
     * Notify TaskPanelEvent when item selected/deselected.
     * Source will be list1.
     */
    public void itemStateChanged(ItemEvent event)
    {
	// Only events from list1 are reported, and nothing is sent while no listener has been
	// registered.
	if (event.getSource() == list1 && taskEar != null) {
	    TaskPanelEvent e;

	    // An empty selection reports the step as still in progress, and any selection reports it
	    // completed. This matches panelActive().
	    if (list1.getSelectedItems().length == 0) {
		e = new TaskPanelEvent(this, TaskPanelEvent.STEP_INPROGRESS);
	    } else {
		e = new TaskPanelEvent(this, TaskPanelEvent.STEP_COMPLETED);
	    }
	    taskEar.onTaskPanelEvent(e);
	}
    }


    /** Get layout insets.
     */
    public Insets getInsets()
    {
	return new Insets(10,10,10,10);
    }


    /** TaskPanel interface method.
     * Parse __PARAMETERS__ and add items.
     */
    public void setParameters(String params)
    {
	entries = new CgiEntries(params);
	String value;

	if ((value = entries.find(LABEL_1)) != null) {
	    panel1.setText(value);
	}

	if ((value = entries.find(CHOICE_1)) != null) {
	    // CHOICE_1 holds entries separated by "|". Each entry is split at commas: the first part
	    // is always added, a second part goes along with it when present, and any further parts
	    // are ignored. Empty entries between separators are skipped by StringTokenizer.
	    StringTokenizer st = new StringTokenizer(value, SUB_SEP, false);

	    while (st.hasMoreTokens()) {
		value = st.nextToken();
		StringTokenizer st1 = new StringTokenizer(value, ",", false);
		String s = st1.nextToken();
		if (st1.hasMoreTokens()) {
		    list1.add(s,st1.nextToken());
		} else {
		    list1.add(s);
		}
	    }
	}
        // When SELECT_1 is given, only the listed entries are selected, and a present but empty
        // value selects nothing. When it is absent, every item is selected.
        if ((value = entries.find(SELECT_1)) != null) {
	    StringTokenizer st = new StringTokenizer(value, SUB_SEP, false);
            while (st.hasMoreTokens()) {
		value = st.nextToken();
		list1.select(value);
            }
        } else {
            for (int i=0; i < list1.getItemCount(); i++) list1.select(i);
        }
    }


    /** TaskPanel interface method.
     * Returns a single parameter object describing the selections.
     */
    public ResourceInfo[] getParameters()
    {
        // Add value(s) to single ResourceInfo object.
        //
	String[] labels = list1.getSelectedLabels();
	String[] items = list1.getSelectedItems();
        // Labels are joined with spaces and items with "|". For example, labels {"a","b"} and
        // items {"x","y"} give "a b" and "x|y". The loop assumes both arrays have the same length.
        String value = new String("");
        String subValue = new String("");

        for (int j=0; j<labels.length; j++) {
            if (j>0) { value += " "; subValue += SUB_SEP; }
            value += labels[j];
            subValue += items[j];
        }

        ResourceInfo[] resource = new ResourceInfo[1];
        // This is keyed by SELECT_1, the same key setParameters() reads its preselection from.
        resource[0] = new ResourceInfo(SELECT_1, // key
                                       panel1.getText(), // label text
                                       value, // label value
                                       subValue);
	return resource;
    }


    /** Notify supplied listener when enter or double click.
     */
    public void addTaskPanelListener(TaskPanelListener l)
    {
	// Only one listener is held; a later call replaces the earlier one.
	taskEar = l;
    }


    /** Is this panel activated?
     * Note this method requests focus as a side-effect on
     * providing a return value.
     */
    public boolean panelActive(boolean forward)
    {
	// Focus moves to the list only when stepping forward. The result is true only with at least
	// one selected item.
	if (forward) list1.requestFocus();

        if (list1.getSelectedItems().length > 0) return true;
	else return false;
    }


    /** Save context sensistive help key.
     */
    public void setHelpURL(String helpURL) { this.helpURL = helpURL; }


    /** Get any applicable context sensistive help key.
     */
    public String getHelpURL() { return helpURL; }
}
