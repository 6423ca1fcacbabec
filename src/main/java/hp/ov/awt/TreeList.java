/*
 * Builds a tree of labelled nodes and reports actions on them to the UI and to listeners. Each
 * node starts with its own TreeTop, and add() re-links a child's whole subtree to the parent's
 * TreeTop, so the joined nodes share one control, one selection and one listener array. Actions
 * such as select, open, close and toggle first call the TreeControl and then fire a TreeListEvent
 * to every listener held by the shared TreeTop.
 */
package hp.ov.awt;

import java.awt.Image;

/**
 * Data structure representing a node of a tree. Each node holds its label, image,
 * URL, target and tooltip, and the list of its child nodes (limbs).
 *
 * @see TreeListInterface
 * @see TreeControl
 * @see TreeListEvent
 * @see TreeListListener
 * @see TreeListTalker
 */
public class TreeList implements TreeListInterface, TreeListTalker {

    /**
     * Starting capacity of a node's limbs array; add() doubles it when it is full.
     */
    static final int     MAX_LIMBS      = 64;     // limbs per node at first
    /**
     * New nodes start closed.
     */
    static final boolean DEF_OPENED_STATE =  false;

    /**
     * Shared by the whole tree after add(); selection and listeners live here, so they are common
     * to all joined nodes.
     */
    private TreeTop   top;
    private TreeList  parent = null;
    private TreeList[] limbs = null;
    /**
     * Number of used slots in limbs; isContainer is true only when it is positive.
     */
    private int       kids   = 0;
    private int       depth  = 0;
    private String    label;
    private Image     image; 
    private String    url;
    private String    target;
    private String    tooltip;
    boolean     opened;
    /**
     * findBranch compares it with equals, so every node searched needs it set.
     */
    TreeControlData     data;


    /**
     * The top field is still null here, so each new node creates its own TreeTop and enables the
     * control with itself.
     */
    public TreeList(TreeControl control, String text, String url, String target, Image img, String tooltip) {
        this.label   = text;
        this.image   = img; 
        this.url     = url;
        this.target  = target;
        this.tooltip = tooltip;
        opened       = DEF_OPENED_STATE;

        if (top == null) {
            top = new TreeTop(control, this, null);
            top.control.enable(this);
        }
    }

    /**
     * Sets the child's parent, its depth (one more than this node) and its top, then appends it.
     * A child that already has children adds them to itself again, so its whole subtree gets the
     * new depths and top. Returns the child.
     */
    public TreeList add(TreeList limb) {
        limb.parent = this;
        limb.depth  = depth + 1;
        limb.top    = this.top;
        // kids is cleared before the loop, so each re-add reads limbs[i] and then stores the same
        // child back at index i of the same array.
        int n = limb.kids;
        limb.kids = 0;
        for (int i = 0; i < n; i++) limb.add(limb.limbs[i]);

        if (limbs == null) {
            limbs = new TreeList[MAX_LIMBS];
            kids = 0;
        }
        // The array doubles when full, so adding a 65th child grows it from 64 to 128 slots.
        if (kids == limbs.length) {
            TreeList[] more = new TreeList[2 * kids];
            System.arraycopy(limbs, 0, more, 0, kids);
            limbs = more;
        }
        opened = opened ? opened : DEF_OPENED_STATE;
        limbs[kids] = limb;
        kids++;
        return limb;
    }

    public String getLabel() {
        return label;
    }

    public String getURL() {
        return url;
    }
    public String getTarget() {
    	return target;
    }

    public Image getImage() {
        return image;
    }

    public int getDepth() {
        return depth;
    }
    /**
     * Records the node in the shared top, so getSelected on any node of the tree returns it.
     */
    public void select() {
        top.selected = this;
        top.control.select(this);
        sendTreeListEvent(new TreeListEvent(this, TreeListEvent.SELECT));
    }


    public TreeList getSelected() {
        return top.selected;
    }

    public void doubleClick() {
        sendTreeListEvent(new TreeListEvent(this, TreeListEvent.DOUBLE_CLICK));
    }


    public boolean isContainer() {
        return kids > 0;
    }


    public boolean isOpened() {
        return opened;
    }


    /**
     * Leaf nodes are ignored. The control is told before the flag changes and the event is fired.
     */
    public void openContainer() {
        if (isContainer()) {
            top.control.openContainer(this);
            opened = true;
            sendTreeListEvent(new TreeListEvent(this, TreeListEvent.OPEN_CONTAINER));
        }
    }


    public void closeContainer() {
        if (isContainer()) {
            top.control.closeContainer(this);
            opened = false;
            sendTreeListEvent(new TreeListEvent(this, TreeListEvent.CLOSE_CONTAINER));
        }
    }


    /**
     * Listeners receive two events: OPEN_CONTAINER or CLOSE_CONTAINER first, then
     * TOGGLE_CONTAINER.
     */
    public void toggleContainer() {
        if (isContainer()) {
            if (isOpened()) {
                closeContainer();
            }
            else {
                openContainer();
            }
            sendTreeListEvent(new TreeListEvent(this, TreeListEvent.TOGGLE_CONTAINER));
        }
    }

    /**
     * Searches the whole tree from the root depth-first, parent before children, and returns the
     * first match or null.
     */
    public TreeList find(TreeControlData data) {
        return top.root.findBranch(data);
    }

    TreeList findBranch(TreeControlData data) {
       if (this.data.equals(data)) {
            return this;
       }
           for (int i = 0; i < kids; i++) {
                TreeList found = limbs[i].findBranch(data);
                if (found != null) {
                    return found;
                }
            }
        return null;
    }


    /**
     * Always hands the root to the control, whichever node it is called on.
     */
    public void print() {
        top.control.print(top.root);
    }

    void printBranch() {
        top.control.printLeaf(this);
        for (int i = 0; i < kids; i++) {
            limbs[i].printBranch();
        }
    }

    public void requestFocus() {
        top.control.requestFocus(this);
    }

    /**
     * The listener array holds 32 slots and lastListener is the index of the last one stored, so
     * it is incremented before the store.
     */
    public void addTreeListListener(TreeListListener l) {
        if (top.listeners == null) {
            top.listeners = new TreeListListener[32];
        }
        top.lastListener++;
        top.listeners[top.lastListener] = l; // lastListener contains current index
    }

    /**
     * Once the listener is found, each following slot shifts one to the left. For [A,B,C],
     * removing B leaves [A,C,null] and lastListener 1. The last listener is never reached in the
     * loop, so the second test catches it.
     */
    public void delTreeListListener(TreeListListener l) {
        boolean found = false;
        for (int i = 0; i < top.lastListener; i++) {
            if (top.listeners[i] == l) {
                found = true;
            }
            if (found) {
                top.listeners[i] = top.listeners[i+1];
            }
        }
        // A listener that was never added removes nothing.
        if (found || (top.lastListener >= 0 && top.listeners[top.lastListener] == l)) {
            top.listeners[top.lastListener] = null;
            top.lastListener--;
        }
    }


    public Object[] getSelectedObjects() {
        return (top.selected == null) ? null : new Object[] { top.selected };
    }

    // . . . . . . . . . . . . . . . . . . . . . .  INTERNAL . . . . . . . . . .

    void sendTreeListEvent(TreeListEvent event) {
        // Listeners are called in the order they were added, and events from any node reach all
        // listeners of the tree.
        for (int i = 0; i <= top.lastListener; i++) {
            top.listeners[i].onTreeListEvent(event);
        }
    }

    /**
     * Adds three spaces per depth level and puts each child on a new line; for root "a" with child
     * "b" the result is "a\n   b".
     */
    public String toString() {
        String pad = "";
        for (int i = 0; i < depth; i++) {
            pad += "   ";
        }
        String s = pad + label;
        for (int i = 0; i < kids; i++) {
            s += "\n" + limbs[i].toString();
        }
        return s;
    }

}
