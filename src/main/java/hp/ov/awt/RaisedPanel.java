package hp.ov.awt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

/*
 * A panel with a raised border. Components can be added to it
 * and it provides layout in the normal manner.
 *
 * @see		hp.ov.awt.HiliteArea
 * @see		java.awt.Panel
 * @see		java.awt.BorderLayout
 *
 */
  
public class RaisedPanel extends Panel {
	/*
	 * Default thickness of the raised panel border
	 */

	static final int DEFAULT_THICKNESS = 2;
	
	/*
	 * Thickness of the raised panel border
	 */

	int thick;
	
	/*
	 * BorderLayout manager for this panel
	 */

	BorderLayout	layout;

	/*
	 * Default (and simplest) constructor. The panel is created
	 * with the default thickness and with a raised border.
	 * Component can be added and they will be laid out
	 * based on the way BorderLayout works.
	 */
	
	public RaisedPanel() {
		this(DEFAULT_THICKNESS, true);
	}
	
	/*
	 * Constructs a panel with a border of the default
	 * thickness. The appearance of the border may be
	 * chosen.
	 *
	 * @param raised If true, the border is raised in appearance.
	 *        Otherwise, the border will be carved in appearance.
	 */

	public RaisedPanel(boolean raised) {
		this(DEFAULT_THICKNESS, raised);
	}
	
	/*
	 * Constructs a panel with a raised border. This is
	 * similar to one with a default and raised border.
	 * However, the thickness of the border may be set
	 * as well.  Components can be added and they will
	 * be laid out based on the way BorderLayout works.
	 *
	 * @param thick the thickness of the border [in pixels]
	 * @param raised If true, the border is raised in appearance.
	 *        Otherwise, the border will be carved in appearance.
	 */

	public RaisedPanel(int thick, boolean raised) {
		super();
		
		this.thick = thick;
		
		layout = new BorderLayout();
		// Zero gaps, so the border areas touch the content.
		layout.setHgap(0);
		layout.setVgap(0);
		setLayout(layout);
		
		// The four border areas take every edge slot and are children 0 to 3, leaving only Center
		// for content.
		add("North", new HiliteArea("North", thick, raised));
		add("East",  new HiliteArea("East",  thick, raised));
		add("South", new HiliteArea("South", thick, raised));
		add("West",  new HiliteArea("West",  thick, raised));
	}

	/*
	 * Add a Component to RaisedPanel. The region set aside
	 * is the inner portion, i.e. the non-raised region. Thus,
	 * the middle of the panel (not including the thickness of the
	 * panel) is available for addition of components. The
	 * component is laid out according to the way BorderLayout works.
	 */

	public Component add(Component comp) {                         	
		// BorderLayout lays out one Center component, so a later add takes that slot. It goes in
		// as child 0, ahead of the four border areas, so getComponent(0) returns it; AWT itself
		// reads the children by index, so getComponent keeps its plain meaning.
		add(comp, "Center", 0);
		return comp;
	}
	
}
