/*
 * Shows a TreeList as an MlTree grid and turns grid clicks and key activation back into TreeList
 * calls. print freezes the layout and asks the tree to print its branch, and each printLeaf call
 * adds one grid row and tags its node with that row number. Later tree events look a node up by
 * the event row. The row field is shared: print resets it to 0, printLeaf advances it, and
 * onTreeEvent overwrites it with the event row.
 */
package hp.ov.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import mlsoft.mct.MlResources;
import mlsoft.mct.MlTree;
import mlsoft.mct.MlTreeEvent;
import mlsoft.mct.MlTreeListener;

import unnamed.Ml31Key;

/**
 * A tree control built on MlTree.
 */
public class MlTreeControl extends MlTree
                                      implements TreeControl, MlTreeListener {

  private TreeList tree;
  private int row;
  /**
   * Set by the first print, so the listener is registered only once however often print is called.
   */
  private boolean listening;
  private boolean rootExpandable;
  private boolean singleClick;
  private String toolkit;
  private String version;

  public MlTreeControl(boolean manySelectable, boolean rootAlwaysExpanded) {
    // Create widget
    Font fString = new Font("SansSerif", Font.PLAIN, 12);
    MlResources r = new MlResources();
    tree = null;
    row = -1;
    listening = false;
    // A root that is not always expanded gets an expand button of its own.
    rootExpandable = !rootAlwaysExpanded;
    enable(new Ml31Key());

    // Set Motif tree control characteristics
    r.clear();
    r.add("blankBackground", Color.white);
    r.add("cellDefaults", true);
    r.add("cellFont", fString);
    r.add("selectionPolicy", manySelectable ? 3 : 1);
    r.add("horizontalSizePolicy", 0);
    r.add("verticalSizePolicy", 0);
    r.add("hsbDisplayPolicy", "DISPLAY_AS_NEEDED");
    r.add("vsbDisplayPolicy", "DISPLAY_AS_NEEDED");
    super.setValues(r);
  }

  public void enable(TreeList tree) {
    this.tree = tree;
  }

  public void print(TreeList tree) {
    row = 0;
    setValue("layoutFrozen", true);
    tree.printBranch();
    setValue("layoutFrozen", false);
    if (!listening) {
      addMlTreeListener(this);
    }
    listening = true;
  }

  public void printLeaf(TreeList tree) {
    int d = tree.getDepth();
    boolean c = tree.isContainer();
    boolean o = tree.isOpened();
    boolean s = (tree == tree.getSelected());
    Image i = tree.getImage();
    String l = tree.getLabel();
    
    // The first row printed is always shown as an opened container, whatever the node reports.
    if (row == 0) {				// Initial row of tree
      c = true; o = true;
    }
    // When the root has its own expand button, every node is indented one level more; for example,
    // depth 0 becomes 1.
    if (rootExpandable)
      d++;					// expand-able root

    // The node keeps its row number so onTreeEvent can find it again from an event row.
    tree.data = new MlTreeControlData(row);
    addRow(d, c, o, -1, i, l);
    if (s)
      selectRow(row, false);
    row++;
  }

  /**
   * Expands whichever row the row field holds at the time of the call; the tree argument is not
   * used.
   */
  public void openContainer(TreeList tree) {
    expandRow(row, false);
  }

  public void closeContainer(TreeList tree) {
    collapseRow(row, false);
  }

  public void select(TreeList tree) {
  }

  public void doubleClick(TreeList tree) {
  }

  public void requestFocus(TreeList selected) {
    super.requestFocus();
  }

  public void onTreeEvent(MlTreeEvent evt) {
    row = evt.getRow();
    TreeList t = tree.find(new MlTreeControlData(row));
    // An event row that maps to no node is ignored.
    if (t == null) {
      return;
    }
    // For type 5016 the node is selected, and it is also toggled when singleClick is set.
    if (evt.getType() == 5016) {
      t.select();
      if (singleClick) {
        t.toggleContainer();
      }
    } else if (evt.getType() == 5017) {
      t.select();
      if (t.isContainer()) {
        if (singleClick) {
          t.toggleContainer();
        } else {
	  // A container toggles only when the original event was the Enter key. Any other key returns
	  // early, and an original event that is not a key event makes the cast or call throw, which
	  // is caught, so the node stays selected but untoggled.
	  try {
	    KeyEvent ke = (KeyEvent)evt.getOriginalEvent();
	    if (ke.getKeyCode() != KeyEvent.VK_ENTER) {
	      return;
	    }
	    t.toggleContainer();
	  } catch (Exception e) {
	  }
        }
      } else {
        // A leaf receives doubleClick instead of a toggle.
        t.doubleClick();
      }
    }
  }

  /**
   * Sets the scrollbar only when minimum is below maximum. The toolkit class name and Java version
   * are read once and cached. Every toolkit except ms.awt on version 1.1 gets maximum plus visible
   * as its maximum; for example, maximum 90 with visible 10 becomes 100, so the value can still
   * reach 90.
   */
  protected void _setScrollbarValues(Scrollbar sb, int value, int visible,
			     int minimum, int maximum)
  { // slider maximums differ between AWT toolkits
    if (minimum < maximum) {
      if (toolkit == null) {
        toolkit = Toolkit.getDefaultToolkit().getClass().toString();
        version = System.getProperty("java.version");
      }
      if (toolkit.indexOf("sun.awt") != -1) {
        sb.setValues(value, visible, minimum, maximum+visible);
      } else if (toolkit.indexOf("ms.awt") != -1 && 
                 version.equals("1.1")) {
        sb.setValues(value, visible, minimum, maximum);
      } else {
        sb.setValues(value, visible, minimum, maximum+visible);
      }
    }
  }
}
