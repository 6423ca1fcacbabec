package hp.ov.awt;

/**
 * Interface to the UI that holds the tree. Its methods are called
 * by TreeList when the UI needs to change.
 *
 * @see TreeList
 * @see TreeTop
 * @see TreeListInterface
 */
public interface TreeControl {

    /**
     * Called from the TreeList constructor with the newly built node.
     */
    void enable(TreeList l);

    /**
     * Prints the tree.
     */
    void print(TreeList l);

    /**
     * Prints a leaf.
     */
    void printLeaf(TreeList l);
    /**
     * TreeList calls these before it updates the node's opened flag.
     */
    void openContainer(TreeList l);
    void closeContainer(TreeList l);

    /**
     * Selects given leaf.
     */

    void select(TreeList l);

    void doubleClick(TreeList l);

    /**
     * Request that focus be shown at node corresponding to given
     * TreeList object.
     */
    void requestFocus(TreeList l);
}
