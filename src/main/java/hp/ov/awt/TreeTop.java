package hp.ov.awt;

/**
 * What the nodes of one tree share: the control that shows them, the root, the selected node and
 * the listeners.
 *
 * @see TreeList
 */
class TreeTop {

    TreeControl        control;
    TreeList           root;
    TreeList           selected;
    TreeListListener[] listeners = null;
    /**
     * Index of the last listener; -1 while there is none.
     */
    int                lastListener = -1;

    TreeTop(TreeControl control, TreeList root, TreeList selected) {
        this.control  = control;
        this.root     = root;
        this.selected = selected;
    }
}
