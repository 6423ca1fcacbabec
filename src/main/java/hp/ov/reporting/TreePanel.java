package hp.ov.reporting;

import hp.ov.awt.MlTreeControl;
import hp.ov.awt.TreeList;
import hp.ov.awt.TreeListEvent;
import hp.ov.awt.TreeListListener;
import hp.ov.net.CgiEntries;
import hp.ov.util.DEBUG;

import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.StringTokenizer;

/** A panel for a hierarchy of validation target choices.
 */
public class TreePanel
    extends Panel
    implements TaskPanel, TreeListListener
{
    //** The tree. Created in setParameters().
    //
    private TreeList tree;


    //** The MlTreeControl instance.
    //
    private MlTreeControl control = new MlTreeControl(false,true);


    //** Convenience.
    //
    private CgiEntries entries;


    /** Layout manager.
     */
    private GridLayout layout = new GridLayout(1,1);


    /** To notify.
     */
    private TaskPanelListener taskEar;


    /** Used for context sensitive help key.
     */
    private String helpURL;


    /** Constructor.
     */
    public TreePanel()
    {
	setLayout(layout);
    }


    /** Get layout insets.
     */
    public Insets getInsets()
    {
	// A nice small 'insets' for a border.
	return new Insets(10,10,10,10);
    }


    /** Create a TreeList node from the tokens
     * contained in 'info'.
     */
    private TreeList addInfo(String info, String div)
    {
	// Fields are read in the order name, url, target, tooltip. Missing trailing fields stay null,
	// extra fields are ignored, and the image is always null. For example, "A,u1" yields target and
	// tooltip of null.
	StringTokenizer st = new StringTokenizer(info, div, false);
	String name = null, url = null, target = null, tooltip = null;
	Image sym = null;

	if (st.hasMoreTokens()) name = st.nextToken();
	if (st.hasMoreTokens()) url = st.nextToken();
	if (st.hasMoreTokens()) target = st.nextToken();

	if (st.hasMoreTokens()) tooltip = st.nextToken();

	return new TreeList(control,name,url,target,sym,tooltip);
    }


    /** Handle an event for the subordinate TreeList.
     * Inform any TaskPanel listener when a button click occurs.
     */
    public void onTreeListEvent(TreeListEvent e)
    {
	// Nothing is sent without a listener or a selected node.
	if (taskEar != null) {
	    TreeList tl = tree.getSelected();

	    if (tl != null) {
		TaskPanelEvent ev;

		// Each case sends two events, a status event first and then a step event. A container
		// gives SHOW_STATUS then STEP_INPROGRESS. A double-clicked leaf gives SHOW_STATUS_URL
		// then STEP_FINISHED. Any other leaf gives SHOW_STATUS_URL then STEP_COMPLETED.
		if (tl.isContainer()) {
		    // Change state, notify subscriber.
		    ev = new TaskPanelEvent(this,TaskPanelEvent.SHOW_STATUS);
		    taskEar.onTaskPanelEvent(ev);

		    ev = new TaskPanelEvent(this,TaskPanelEvent.STEP_INPROGRESS);

		} else if (e.getID() == TreeListEvent.DOUBLE_CLICK) {
		    // Retrieve http data and launch next stage
		    // validation.
		    ev = new TaskPanelEvent(this, TaskPanelEvent.SHOW_STATUS_URL,
					    tl.getURL());
		    taskEar.onTaskPanelEvent(ev);

		    ev = new TaskPanelEvent(this,TaskPanelEvent.STEP_FINISHED,
					    tl.getURL());
		} else {
		    // Retrieve status data.
		    ev = new TaskPanelEvent(this, TaskPanelEvent.SHOW_STATUS_URL,
					    tl.getURL());
		    taskEar.onTaskPanelEvent(ev);

		    ev = new TaskPanelEvent(this,TaskPanelEvent.STEP_COMPLETED,
					    tl.getURL());
		}

		// Tell who is listening.
		taskEar.onTaskPanelEvent(ev);
	    }
	}
    }


    /**
     * TaskPanel interface.
     * Parse __PARAMETERS__ into tree structure.
     */
    public void setParameters(String params)
    {
	entries = new CgiEntries(params);

	String treeDescription = entries.find("Tree"); 	
	String left = entries.find("Left");
	String rght = entries.find("Rght");
	String next = entries.find("Next");
	String div = entries.find("Div");

	// Delimiter defaults apply to each key separately, so only the entries given are overridden.
	if (left == null) left = "[";
	if (rght == null) rght = "]";
	if (next == null) next = "|";
	if (div == null) div = ",";

        // Delimiters come back as one-character tokens, so Left, Rght and Next only match when
        // each is a single character.
        StringTokenizer st = new StringTokenizer(treeDescription, left+rght+next, true);
	if (! st.hasMoreTokens()) return; // Do nothing.

	TreeList newnode, current;
	Stack past = new Stack();

        // The first token is the root name. For example, "Root[A,u1|B,u2[C]]" puts A and B under
        // Root and C under B.
        current = tree = new TreeList(control, st.nextToken(), null, null, null, null);
	past.push(current);

	// The tree nodes share this control, and the control is what gets displayed.
	add(control);

	while (st.hasMoreTokens()) {
	    String nextToken = st.nextToken();
	    if (nextToken.equals(left)) {
		// The token after Left is the new node's info. The new node becomes the parent for what
		// follows.
		newnode = addInfo(st.nextToken(), div);

		try {
		    ((TreeList)past.peek()).add(newnode);
		} catch (EmptyStackException ex) {
		    System.err.println("Unexpected empty stack, possible causes:");
		    System.err.println("   Error in the tree description");
		    System.err.println("   Parsing problem due to locale support");
		    // If no parent remains, the new node replaces the root.
		    tree = newnode;
		}
		past.push(newnode);

	    } else if (nextToken.equals(rght)) {
		// Rght closes the current level.
		past.pop();

	    } else if (nextToken.equals(next)) {
		newnode = addInfo(st.nextToken(), div);
		// Next replaces the previous sibling, which is popped, under the same parent.
		past.pop();

		try {
		    ((TreeList)past.peek()).add(newnode);
		} catch (EmptyStackException ex) {
		    System.err.println("Unexpected empty stack, possible causes:");
		    System.err.println("   Error in the tree description");
		    System.err.println("   Parsing problem due to locale support");
		    tree = newnode;
		}
		past.push(newnode);

	    } else {
		// Should not occur.
		System.err.println ("Unexpected tree token delimiter: '"
				    +nextToken+"'");
	    }
	}
	tree.print();
	DEBUG.print(10, tree.toString());

	// Now finally delegate.
	tree.addTreeListListener(this);
    }


    /** Propagate directly to tree.
     */
    public void addTreeListListener(TreeListListener l)
    {
	// setParameters() must have built the tree first.
	tree.addTreeListListener(l);
    }


    /** TaskPanel interface.
     * Not implemented; always returns null.
     */
    public ResourceInfo[] getParameters()
    {
	return null;
    }


    /** Save the supplied object to notify of panel events.
     */
    public void addTaskPanelListener(TaskPanelListener l)
    {
	taskEar = l;
    }


    /** Is this panel activated?
     * Note this method requests focus as a side-effect on
     * providing a return value.
     */
    public boolean panelActive(boolean forward)
    {
	// The panel counts as active only when a non-container node is selected.
	TreeList currentNode = tree.getSelected();
	if (forward) tree.requestFocus();
	if (currentNode != null && ! (currentNode.isContainer())) return true;
	else return false;
    }


    /** Save context sensistive help key.
     */
    public void setHelpURL(String helpURL) { this.helpURL = helpURL; }


    /** Get any applicable context sensistive help key.
     */
    public String getHelpURL() { return helpURL; }
}
