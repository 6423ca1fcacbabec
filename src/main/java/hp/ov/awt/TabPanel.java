package hp.ov.awt;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import mlsoft.mct.MlResources;
import mlsoft.mct.MlTabPanel;
import mlsoft.mct.MlTabPanelEvent;
import mlsoft.mct.MlTabPanelListener;

/*
 * Implementation of the TabPanel using
 * MlTabPanel as its base.
 *
 * @see mlsoft.mct.MlTabPanel
 * @see hp.ov.awt.MultiPanel
 */

public class TabPanel extends MlTabPanel implements MultiPanel,
					MlTabPanelListener {
	
	// A pointer to MlTabPanel

	private MlTabPanel mlTabPanel;

	// Listeners 

	private Vector listeners;
					
	/**
	 * Number of the focused tab as parsed from its name, 1-based; -1 before any tab is selected.
	 */
	private int lastPanel;
	
	// Constructor

	public TabPanel() {

		// Setup the font for the tabs

		Font tabFont = new Font("SansSerif", Font.PLAIN, 12);		

		// MlResources to set properties of MlTabPanel

		MlResources mlres = new MlResources();
		
		// Create internal data structures to keep track of the state

		listeners  = new Vector();
		lastPanel  = -1;

		// Create and set the MlTabPanel

		// TabPanel is the MlTabPanel itself, so its children are the pages that getComponentCount
		// counts: AWT reads the children of a container through getComponentCount.

		mlTabPanel = this;
		mlres.clear();
		mlres.add("marginWidth", 4);
		mlres.add("tabsPerRow",  0);
		mlres.add("font", tabFont);
		mlTabPanel.setValues(mlres);

		// Add ourself as a listener to MlTabPanel events

		mlTabPanel.addMlTabPanelListener(this);
		
	}
	
	// Interface implementation of MultiPanel

	// Adds a component to a MultiPanel.

	public Component add (String str, Component comp) {

		// Compute the unique tab name

		int count = ((Integer)mlTabPanel.getValue("tabCount")).intValue();
		// Tab names are 1-based: with 2 tabs the new one is "3". They stay unique because tabs are
		// never removed here.
		Integer integerKey = new Integer(count + 1);

		// Add the component with the unique tab name

		mlTabPanel.add(integerKey.toString(), str, null, comp);

		return comp;
	}

	// Returns the number of components in the MultiPanel.

	public int getComponentCount() {
		return ((Integer)mlTabPanel.getValue("tabCount")).intValue();
	}

	// Returns the label of a component in the MultiPanel.

	public String getPanelLabel (int n) {
		Integer integerKey = new Integer(n);
  		return (String)mlTabPanel.getTabValue(integerKey.toString(), "tabLabel");
	}

	// Returns a component in a MultiPanel.

	public Component getPanel (int n) {
		// n is 1-based: getPanel(1) returns component 0.
		return mlTabPanel.getComponent(n - 1);
	}

	// Show the first item of a MultiPanel.

	public void first() {
		Integer integerKey = new Integer(1);
  		mlTabPanel.showPage(integerKey.toString());
	}

	// Show the previous item of a MultiPanel.

	public void previous() {
		int activeTabNum = ((Integer)mlTabPanel.getValue("activeTabNum")).intValue();
		if (activeTabNum > 0) activeTabNum--;
		mlTabPanel.showPage(activeTabNum, false);
	}

	// Show the next item of a MultiPanel.

	public void next() {
		int count        = ((Integer)mlTabPanel.getValue("tabCount")).intValue();
		int activeTabNum = ((Integer)mlTabPanel.getValue("activeTabNum")).intValue();

		// activeTabNum is 0-based, so the last tab is count - 1.
		if ( activeTabNum < count - 1) activeTabNum++;
		mlTabPanel.showPage(activeTabNum, false);
	}

	// Show the last item of a MultiPanel.

	public void last() {
		int count        = ((Integer)mlTabPanel.getValue("tabCount")).intValue();
		mlTabPanel.showPage(count - 1, false);
	}

	// Show the nth item of a MultiPanel.

	public void show (int n) {
		mlTabPanel.showPage(n - 1, false);
	}

	// Get the current active item of MultiPanel.

	public Component getCurrentPanel() {
		if(lastPanel == -1 || lastPanel > getComponentCount()){
		    return(null);
		}else{
		    return(getPanel(lastPanel));
		}
	}

	/**
	 * c is ignored; this returns the focused tab number, or 0 before any selection.
	 */
	public int getPanelId(Component c) {
		if (lastPanel == -1) return 0;
		return lastPanel;
	}
	
	// Listener for MlTabPanel events

	public void onTabSelect(MlTabPanelEvent event) {
		if ( event != null) {
			// Tab names are the numbers given in add; a non-numeric name throws
			// NumberFormatException.
			int newPanel = (new Integer(event.getName())).intValue();
			if (newPanel != lastPanel) {
				if (lastPanel != -1) {
					MultiPanelEvent multiPanelEvent = new MultiPanelEvent(this,
							MultiPanelEvent.PANEL_LOST_FOCUS, lastPanel);
					sendMultiPanelEvent(multiPanelEvent);
					// A consumed PANEL_LOST_FOCUS vetoes the switch: the old tab is shown again,
					// gets PANEL_RECV_FOCUS once more, and lastPanel keeps its value.
					if (multiPanelEvent.isConsumed()) {
						newPanel = lastPanel;
						show(newPanel);
					}
				}
				sendMultiPanelEvent(new MultiPanelEvent(this,
						MultiPanelEvent.PANEL_RECV_FOCUS, newPanel));
				lastPanel = newPanel;
			}
		}
	}
	
	// Add/Remove listeners for the TabPanel
	
	public void addMultiPanelListener(MultiPanelListener mpl) {
		listeners.addElement(mpl);
	}
	
	public void removeMultiPanelListener(MultiPanelListener mpl) {
		if (mpl != null) {
			// Removes only the most recent registration; null is ignored.
			int i = listeners.lastIndexOf(mpl);
			if (i != -1)
				listeners.removeElementAt(i);
		}
	}

	// Send TabPanel events to registered listeners
	
	private void sendMultiPanelEvent(MultiPanelEvent mpe) {
		// Listeners run in registration order on one shared event, so a consume by any of them is
		// seen by onTabSelect.
		for (int i = 0; i < listeners.size(); i++) {
			((MultiPanelListener)listeners.elementAt(i)).onMultiPanelEvent(mpe);
		}
	}

}
