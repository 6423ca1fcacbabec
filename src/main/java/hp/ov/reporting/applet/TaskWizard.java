/*
 * Builds a step-by-step wizard from applet parameters. The "order" parameter lists keys, and each
 * key's Tablet, Label, Params and HelpURL parameters describe a panel loaded by class name. In
 * expert mode the panels are tabs and a single Apply button submits. Otherwise they are cards with
 * Back and Next, plus a trailing Data Saved summary card; Next turns into the finish label on the
 * last card. Panels report back through TaskPanelEvent, and focus changes arrive as
 * MultiPanelEvent, where a panel may veto leaving. Finishing either gathers every TaskPanel's
 * parameters into an encoded query, or uses data a panel supplied, and opens the finish URL with
 * it.
 */
package hp.ov.reporting.applet;

import hp.ov.awt.CardPanel;
import hp.ov.awt.ColorObj;
import hp.ov.awt.MultiPanel;
import hp.ov.awt.MultiPanelEvent;
import hp.ov.awt.MultiPanelListener;
import hp.ov.awt.TabPanel;
import hp.ov.net.SmartURLEncoder;
import hp.ov.reporting.ResourceInfo;
import hp.ov.reporting.TaskPanel;
import hp.ov.reporting.TaskPanelEvent;
import hp.ov.reporting.TaskPanelListener;
import hp.ov.reporting.awt.DataSaved;
import hp.ov.session.NoSessionException;
import hp.ov.session.Session;
import hp.ov.util.LockAndLoader;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

/**
 * Interactive task wizard card panel.
 *
 * <pre><strong>parameter</strong>   <strong>value</strong>
 *   bgColor         Background Color
 *   expertMode      "true"/"false"
 *   order           White-space separated list of keys
 *   keyTablet       Full qualified class name of custom task panel
 *   keyLabel        Label of task panel
 *   keyParams       Optional parameters
 *   keyHelpURL      Optional help URL
 *   Title           Title of dialog window
 *   finishLabel     Non-Expert Mode Final Button Label (default: "Finish")
 *   helpURL         Default Help URL (<URL>,<target>)
 *   finishHelp      DataSaved Help URL (<URL>,<target>)
 *   cancelURL       Cancel URL (<URL>,<target>)
 *   applyURL        Expert Mode Apply URL  (<URL>,<target>)
 *                   Non-Expert Mode Finish URL  (<URL>,<target>)
 *   prevURL         Non-Expert Mode Previous URL (<URL>,<target>)
 *
 * <pre>
 */

public class TaskWizard extends Applet implements ActionListener,
                                                  MouseListener,
                                                  TaskPanelListener,
                                                  MultiPanelListener,
						  KeyListener {

    /**
     * Localised button labels; init must fill them before addButtons runs, since the buttons are
     * created with these texts.
     */
    String	PREV_BUTTON;
    String	NEXT_BUTTON;
    String	CANCEL_BUTTON;
    String	APPLY_BUTTON;
    String	FINISH_BUTTON;
    String	HELP_BUTTON;

    /**
     * The Tablet, Label, Params and HelpURL names are suffixes appended to each key from "order";
     * for key "src" the applet reads srcTablet, srcLabel, srcParams and srcHelpURL.
     */
    static final String ORDER_PARAM        = "order",
                        EXPERTMODE_PARAM   = "expertMode",
                        BGCOLOR_PARAM      = "bgColor",
                        TABLET_PARAM       = "Tablet",
                        LABEL_PARAM        = "Label",
                        VALUES_PARAM       = "Params",
                        HELP_PARAM         = "HelpURL",
                        DSVHLP_PARAM       = "finishHelp",
                        APPLY_PARAM        = "applyURL",
                        CANCEL_PARAM       = "cancelURL",
                        PREV_PARAM         = "prevURL",
                        DEFHLP_PARAM       = "helpURL",
                        FINISH_LABEL_PARAM = "finishLabel",
			TITLE_PARAM        = "Title",
                        LOAD_ERROR         = "An error occurred loading: ",
                        EMPTY_LABEL        = "<insert something here>";
    /**
     * Label of the forward button on the last card in non-expert mode, defaulting to
     * FINISH_BUTTON.
     */
    String              finishLabel;

    Session          session;
    MultiPanel       multiPanel;
    Button           prevButton, nextButton, cnclButton, helpButton;
    String           title;
    Label            status;
    boolean          expert    = false;
    /**
     * Loads panel classes by name for addContent.
     */
    LockAndLoader    loader    = new LockAndLoader();
    SimpleUrl        simpleUrl;
    SimpleDialog     dialog;
    /**
     * helpURL is the help page for the panel now shown; focus changes switch it between
     * defHelpURL, dsvHelpURL and a panel's own URL.
     */
    String           helpURL, defHelpURL, dsvHelpURL, helpTarget, dsavTarget;
    String           cnclURL, cnclTarget, prevURL, prevTarget, fnshURL;
    /**
     * selectionData holds the data of the latest TaskPanelEvent; when still set at Next, it
     * becomes the finish-URL suffix instead of the gathered parameters. enableButtons, performNext
     * and GET_HTTP_DATA reset it.
     */
    String           fnshTarget, selectionData;

    public void init() {

        super.init();

	String helpparam = getParameter(DEFHLP_PARAM);
	String dsvhParam = getParameter(DSVHLP_PARAM);
	String cnclParam = getParameter(CANCEL_PARAM);
	String fnshParam = getParameter(APPLY_PARAM);
	String prevParam = getParameter(PREV_PARAM);
        String bgclParam = getParameter(BGCOLOR_PARAM);
        String expertParam = getParameter(EXPERTMODE_PARAM);

	// Connect to Session Manager.
	try {
	    session = new Session(this);

	} catch (NoSessionException e) {

	    System.err.println("Unable to connect to Session Manager");
	}

	// Set Internationalized Strings

	PREV_BUTTON   = MsgHandler.getString("1","< Back");
	NEXT_BUTTON   = MsgHandler.getString("2","Next >");
	CANCEL_BUTTON = MsgHandler.getString("3","Cancel");
	APPLY_BUTTON  = MsgHandler.getString("4","Apply");
	FINISH_BUTTON = MsgHandler.getString("5","Finish");
	HELP_BUTTON   = MsgHandler.getString("6","Help");

	// Set URLs

	simpleUrl = new SimpleUrl(this);

	if (helpparam != null) {

	    // Each URL parameter has the form "<URL>,<target>". For example "help.html,helpWin" gives
	    // URL "help.html" and target "helpWin", and a lone "help.html" leaves the target null.
	    // StringTokenizer skips empty tokens, so ",helpWin" yields URL "helpWin" and no target.
	    StringTokenizer st = new StringTokenizer(helpparam, ",");

	    defHelpURL = st.hasMoreTokens() ?  st.nextToken() : null;
	    helpTarget = st.hasMoreTokens() ?  st.nextToken() : null;
	}

	if (dsvhParam != null) {

	    StringTokenizer st = new StringTokenizer(dsvhParam, ",");

	    dsvHelpURL = st.hasMoreTokens() ?  st.nextToken() : null;
	    dsavTarget = st.hasMoreTokens() ?  st.nextToken() : null;
	}

	if (cnclParam != null) {

	    StringTokenizer st = new StringTokenizer(cnclParam, ",");

	    cnclURL    = st.hasMoreTokens() ?  st.nextToken() : null;
	    cnclTarget = st.hasMoreTokens() ?  st.nextToken() : null;
	}

	if (fnshParam != null) {

	    StringTokenizer st = new StringTokenizer(fnshParam, ",");

	    fnshURL    = st.hasMoreTokens() ?  st.nextToken() : null;
	    fnshTarget = st.hasMoreTokens() ?  st.nextToken() : null;
	}

	if (prevParam != null) {

	    StringTokenizer st = new StringTokenizer(prevParam, ",");

	    prevURL    = st.hasMoreTokens() ?  st.nextToken() : null;
	    prevTarget = st.hasMoreTokens() ?  st.nextToken() : null;
	}

	finishLabel = getParameter(FINISH_LABEL_PARAM);

	if (finishLabel == null)
	    finishLabel = FINISH_BUTTON;

	ColorObj colorObj = new ColorObj(bgclParam);

	setBackground(colorObj.getColor());

	// The Boolean string constructor yields true only for "true" in any letter case, so a missing
	// or other value gives non-expert mode.
	expert = new Boolean(expertParam).booleanValue();

	title  = getParameter(TITLE_PARAM);

	setLayout(new BorderLayout());

	// The status bar is built after the title is read because addStatusBar uses it, and the
	// buttons must exist before addSteps calls panelActive.
	if (expert) {

	   multiPanel = new TabPanel();

	   add("North", addStatusBar());
	   add("South", addButtons());
	   add("Center", (TabPanel) multiPanel);

        } else {

	    multiPanel = new CardPanel();

	    add("North", addStatusBar());
	    add("South", addButtons());
	    add("Center", (CardPanel) multiPanel);
 	}

	// addSteps must run before enableButtons, which reads the current panel and the panel count.
	addSteps();
	enableButtons();
    }

    /**
     * Panel ids are 1-based. With three cards and card 3 showing, 3 < 3 fails and Next shows
     * finishLabel. On card 1, Back is enabled only if a prevURL exists. Expert mode skips this
     * block because prevButton is null there.
     */
    private void enableButtons() {

	Component comp = multiPanel.getCurrentPanel();
	int currentPanelID = multiPanel.getPanelId(comp);
	int cardTotal  = multiPanel.getComponentCount();

	if (!expert) {

	   if (currentPanelID == 1) {

	      prevButton.setEnabled(prevURL != null);

	   } else {

	      prevButton.setEnabled(true);
	   }

	   if (currentPanelID < cardTotal) {

	      nextButton.setLabel(NEXT_BUTTON);

	   } else {

	      nextButton.setLabel(finishLabel);
	   }
	}

	selectionData = null;
	helpButton.setEnabled(helpURL != null);
    }

    private Panel addButtons() {

        Panel buttons = new Panel();

	// Expert mode has no Back button and labels the forward button Apply; non-expert mode starts
	// with finishLabel, which enableButtons later switches to Next on non-final cards.
	if (expert) {

	   prevButton = null;
	   nextButton = new Button(APPLY_BUTTON);

        } else {

	   prevButton = new Button(PREV_BUTTON);
	   nextButton = new Button(finishLabel);
 	}

	cnclButton = new Button(CANCEL_BUTTON);
	helpButton = new Button(HELP_BUTTON);

	if (prevButton != null)
	   prevButton.addActionListener(this);
	nextButton.addActionListener(this);
	cnclButton.addActionListener(this);
	helpButton.addActionListener(this);

	if (prevButton != null)
	   prevButton.addKeyListener(this);
	nextButton.addKeyListener(this);
	cnclButton.addKeyListener(this);
	helpButton.addKeyListener(this);

	if (prevButton != null)
	   prevButton.addMouseListener(this);
	nextButton.addMouseListener(this);
	cnclButton.addMouseListener(this);
	helpButton.addMouseListener(this);

	// The forward button starts disabled. A panel enables it through panelActive or a
	// TaskPanelEvent with STEP_COMPLETED.
	if (prevButton != null)
	   prevButton.setEnabled(false);
	nextButton.setEnabled(false);

	if (prevButton != null)
	   buttons.add(prevButton);
	buttons.add(nextButton);
	buttons.add(cnclButton);
	buttons.add(helpButton);

	return(buttons);
    }

    private Panel addStatusBar() {
	Panel       statusBar = new Panel();
	statusBar.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	// Without a Title parameter the status label starts empty.
	status = new Label(title != null ? title : "");
	statusBar.add(status);
	return(statusBar);
    }

    private void addSteps() {

        String tagList = getParameter(ORDER_PARAM);
        // Keys in "order" are separated by white space; each one yields one panel in that order.
        StringTokenizer st = new StringTokenizer(tagList);

        while (st.hasMoreTokens()) {

            String tag       = st.nextToken();
            String tabletTag = tag + TABLET_PARAM;
            String tablet    = getParameter(tabletTag);
            String labelTag  = tag + LABEL_PARAM;
            String label     = getParameter(labelTag);
            String dataTag   = tag + VALUES_PARAM;
            String data      = getParameter(dataTag);
            String helpTag   = tag + HELP_PARAM;
            String help      = getParameter(helpTag);
            Component newTablet;

            // A key without a Tablet class gets a placeholder label as its panel.
            if (tablet == null)
               newTablet = new Label(EMPTY_LABEL);
	    else
               newTablet = addContent(tag, tablet, data, help);

            if (label == null)
               label = tag;

            multiPanel.add(label, newTablet);
        }

	// The Data Saved card is added only in card mode and only when at least two panels exist. With
	// order "a b", it becomes card 3.
	if (!expert && multiPanel.getComponentCount() > 1) {

            Component newTablet = addContent(null, DataSaved.class.getName(),
						null, null);

	    multiPanel.add(MsgHandler.getString("7","Data Saved"), newTablet);
	}

        multiPanel.addMultiPanelListener(this);
	multiPanel.first();
	// Activating card 1 right away lets the first panel's answer enable the forward button.
	panelActive(1, true);
    }

    private Component addContent(String tag, String tablet, String params,
							String help) {

	Component returned;

        Label errorLabel = new Label(LOAD_ERROR + tablet);
        // The Label naming the class is handed to the loader along with the class name.
        Component c = loader.fetch(tablet, errorLabel);

	// Only panels given a Params value are set up as TaskPanels. Without Params, or when the
	// component is not a TaskPanel, it is returned without a name or listener, so its events never
	// reach this applet.
	if (params != null) {

	    TaskPanel tp;

	    try {

		tp = (TaskPanel) c;

	    } catch (Exception e) {

	        returned = c;

	        return(returned);
	    }

	    // The name set here is the key, which performFinish uses to form "<key>Params".
	    tp.setName(tag);
	    tp.setParameters(params);
	    tp.setHelpURL(help);
            tp.addTaskPanelListener(this);
        }

	returned = c;

	return(returned);
    }

    /**
     * Every event first stores its data in selectionData. STEP_COMPLETED enables forward,
     * STEP_FINISHED disables it and advances, STEP_INPROGRESS disables it, SHOW_STATUS and
     * SHOW_STATUS_URL show status text, SHOW_INFO_BOX posts a modal message, and GET_HTTP_DATA
     * fetches text content and returns it to the panel.
     */
    public String onTaskPanelEvent(TaskPanelEvent event) {

	String returned = null;

	selectionData = event.getData();

        if (event.getID() == TaskPanelEvent.STEP_COMPLETED) {

            nextButton.setEnabled(true);

        } else if (event.getID() == TaskPanelEvent.STEP_FINISHED) {

            nextButton.setEnabled(false);
            performNext();

        } else if (event.getID() == TaskPanelEvent.STEP_INPROGRESS) {

            nextButton.setEnabled(false);

        } else if (event.getID() == TaskPanelEvent.SHOW_STATUS) {

            getAppletContext().showStatus(event.getData());

        } else if (event.getID() == TaskPanelEvent.SHOW_STATUS_URL) {

            // The status line shows the finish URL with the event data appended, previewing the
            // URL that finishing would open.
            simpleUrl.showStatus(fnshURL + event.getData());

        } else if (event.getID() == TaskPanelEvent.SHOW_INFO_BOX) {

	    String        str;
	    Component               c;
	    int           n;

	    try {

		// If the event source is not a Component, the cast fails and the dialog gets an empty
		// title instead of the panel's label.
		c = (Component) event.getSource();
		n = multiPanel.getPanelId(c);
		str = multiPanel.getPanelLabel(n);

	    } catch (ClassCastException e) {

		str = "";
	    }

	    dialog = new SimpleDialog(this, str, true);
	    dialog.setButtonLabels(MsgHandler.getString("18","OK"));
	    dialog.setText(event.getData());
	    dialog.post();

        } else if (event.getID() == TaskPanelEvent.GET_HTTP_DATA) {

            String buffer = null;

	    try {

	        // Any failure to fetch is swallowed, so the panel receives null.
	        buffer = simpleUrl.getContent(event.getData(),
			SimpleUrl.TEXT_TYPE);

	    } catch (Exception e) {
	    }

	    // Clearing selectionData keeps the fetched URL from being used later as the finish suffix.
	    selectionData = null;
	    returned      = buffer;
	}

	return(returned);
    }

    public void onMultiPanelEvent(MultiPanelEvent event) {

	Component        panelComponent;
	int              panelID;

	panelID = event.getPanelID();

	panelComponent = multiPanel.getPanel(panelID);


        // PANEL_LOST_FOCUS is leaving a panel, and the panel can veto it; consuming the event keeps
        // the panel. PANEL_RECV_FOCUS is entering one. In that case help becomes dsvHelpURL for
        // Data Saved, otherwise the panel's own URL or the default. Other components keep the
        // previous helpURL.
        if (event.getID() == MultiPanelEvent.PANEL_LOST_FOCUS) {

	    if (!panelActive(panelID, false))
		event.consume();
	    else
		helpURL = defHelpURL;

        } else if (event.getID() == MultiPanelEvent.PANEL_RECV_FOCUS) {

	    try {

	        // The casts act as type tests: a ClassCastException means the panel is not of that
	        // type, and the next type is tried.
	        DataSaved actual = (DataSaved) panelComponent;

		helpURL = dsvHelpURL;

	    } catch (ClassCastException e) {

		try {

		    TaskPanel tp = (TaskPanel) panelComponent;
		    String h = tp.getHelpURL();

		    if (h != null)
			helpURL = h;
		    else
			helpURL = defHelpURL;

	        } catch (ClassCastException ee) {

		}
	    }
	}
    }

    /**
     * Returns whether the panel accepts the change. Data Saved is refilled on activation, enables
     * forward and never vetoes. A TaskPanel decides for itself, and on activation its answer
     * enables forward. Any other component accepts.
     */
    private boolean panelActive(int panelID, boolean activated) {

	boolean		returned;

	Component        panelComponent = multiPanel.getPanel(panelID);

	try {

	    // The cast is a type test; DataSaved succeeds and the other panel types fall into the
	    // catch.
	    DataSaved actual = (DataSaved) panelComponent;

	    if (activated) {
		performDataSaved(actual);
		nextButton.setEnabled(true);
	    }

	    returned = true;

	} catch (ClassCastException e) {

	    try {

		TaskPanel tp = (TaskPanel) panelComponent;

		returned = tp.panelActive(activated);

		if (activated)
		    nextButton.setEnabled(returned);

	    } catch (ClassCastException ee) {

		returned = true;
	    }

	}

	return(returned);
    }

    private void performDataSaved(DataSaved dataSaved) {

	int		i;
	int		j;
	TaskPanel	taskPanel;
	String		tableName;
	ResourceInfo[]	resourceInfo;

	// The loop runs from 1 to count - 1, skipping the last card, which is the Data Saved card
	// itself. For each TaskPanel with parameters, it writes the panel label and then one indented
	// "label<TAB>token" line per parameter. A panel that is not a TaskPanel stops the listing at
	// that point.
	dataSaved.clear();

	for (i = 1; i < multiPanel.getComponentCount(); i ++) {

	    tableName = multiPanel.getPanelLabel(i);

	    try {

		taskPanel = (TaskPanel) multiPanel.getPanel(i);

	    } catch (Exception e) {

		System.err.println("Unable to fetch task panel #"+i+":");
		System.err.println("performDataSaved: "+e);
		return;
	    }

	    resourceInfo = taskPanel.getParameters();

	    if (resourceInfo != null) {

		dataSaved.addText(tableName);
		dataSaved.addText("\n");

		for (j = 0; j < resourceInfo.length; j ++) {

		    dataSaved.addText("   ");
		    dataSaved.addText(resourceInfo[j].label);
		    dataSaved.addText("\t");
		    dataSaved.addText(resourceInfo[j].token);
		    dataSaved.addText("\n");
		}

		dataSaved.addText("\n");
	    }
        }
    }

    private void performPrev() {

    	if (!expert) {

            Component comp = multiPanel.getCurrentPanel();
            int currentPanelID = multiPanel.getPanelId(comp);

	    // On the first card a configured prevURL leaves the wizard. On later cards the current
	    // panel is deactivated without honouring a veto, and the earlier card is activated.
	    if (currentPanelID == 1 && prevURL != null) {

		simpleUrl.showDocument(prevURL, prevTarget);

	    } else if (currentPanelID > 1) {

	        // Deselect former card panel

	        panelActive(currentPanelID, false);

	        // Switch to previous card panel
	        multiPanel.previous();

            	currentPanelID--;

	        // Select new card panel
	        panelActive(currentPanelID, true);
	    }
	}

	enableButtons();
    }

    private void performFinish(String suffix) {

	String		data;
	int		i, j;
	TaskPanel	taskPanel;
	ResourceInfo[]	resourceInfo;

	data = new String();

        // The wait cursor is only applied after the current panel accepts being left. A veto
        // returns early and leaves every control enabled.
        Cursor c = new Cursor(Cursor.WAIT_CURSOR);

        Component comp = multiPanel.getCurrentPanel();
        int currentPanelID = multiPanel.getPanelId(comp);

	if (!panelActive(currentPanelID, false))
	    return;

	setCursor(c);
	multiPanel.setEnabled(false);

	if (prevButton != null)
	    prevButton.setEnabled(false);
	if (nextButton != null)
	    nextButton.setEnabled(false);
	if (helpButton != null)
	    helpButton.setEnabled(false);
	if (cnclButton != null)
	    cnclButton.setEnabled(false);

	if (suffix == null) {

	    String tableNames = null;

	    // The loop covers every panel from 1 to count and skips Data Saved. Example: "src" with
	    // a=1,b=2 and "dst" with c=3 give names "srcParams dstParams" and data "&srcParams=" +
	    // enc("a=1") + enc("&b=2") + "&dstParams=" + enc("c=3").
	    for (i = 1; i <= multiPanel.getComponentCount(); i ++) {

		try {

		    // The DataSaved panel contributes no parameters
		    DataSaved dataSaved = (DataSaved) multiPanel.getPanel(i);

		} catch (ClassCastException e) {

		    try {

			taskPanel = (TaskPanel) multiPanel.getPanel(i);

	    	    } catch (ClassCastException ee) {

			System.err.println("Unable to fetch task panel #"+i+":");
			System.err.println("performFinish: "+ee);
		        continue;
	    	    }

		    resourceInfo = taskPanel.getParameters();

		    if (resourceInfo != null) {

			    if (tableNames == null) {

			        tableNames = new String();

			    } else {

				tableNames = tableNames + " ";
			    }

			    tableNames = tableNames + taskPanel.getName() + "Params";

			    data = data + "&" + taskPanel.getName();
			    data = data + "Params" + "=";

			    for (j = 0; j < resourceInfo.length; j ++) {

			        String resource =
					resourceInfo[j].param
					+ "="
		                        + resourceInfo[j].value;

			        if (j > 0) {

				    data = data +
					SmartURLEncoder.encode("&"+resource);

				} else {

				    data = data +
					SmartURLEncoder.encode(resource);
				}
			    }
		    }
		}
	    }

	    // The encoded list of parameter-group names goes first, so the finish URL is fnshURL
	    // followed by the names and then each "&<key>Params=" group.
	    tableNames = SmartURLEncoder.encode(tableNames);

	    // Prepend the names of all parameter groups

	    data =  tableNames + data;

	} else {

            data =  suffix;
        }

	simpleUrl.showDocument(fnshURL + data, fnshTarget);
    }

    private void performNext() {

        // Expert mode always finishes. In card mode Next advances unless the current panel vetoes,
        // and on the last card it finishes; either way selectionData is cleared afterwards.
        if (expert) {

	    performFinish(selectionData);

        } else {

            Component comp = multiPanel.getCurrentPanel();
            int currentPanelID = multiPanel.getPanelId(comp);

            if (currentPanelID < multiPanel.getComponentCount()) {

        	if (panelActive(currentPanelID, false)) {

		    // Switch to next card panel
		    multiPanel.next();

        	    currentPanelID++;

		    // Select new card panel
		    panelActive(currentPanelID, true);
		}

		enableButtons();

            } else {

                performFinish(selectionData);
    	    }
        }

	selectionData = null;
    }

    private void performCanc() {

        simpleUrl.showDocument(cnclURL, cnclTarget);
    }

    private void performHelp() {

        simpleUrl.showDocument(helpURL, helpTarget);
    }

    /**
     * Buttons are told apart by identity. In expert mode prevButton is null, so no event source
     * can match it.
     */
    public void actionPerformed(ActionEvent actionEvent) {

        if (actionEvent.getSource() == prevButton)
           performPrev();
        else if (actionEvent.getSource() == nextButton)
           performNext();
        else if (actionEvent.getSource() == cnclButton)
           performCanc();
        else if (actionEvent.getSource() == helpButton)
           performHelp();
    }

    // Keyboard Handling: Key Depressed 

    public void keyPressed(KeyEvent keyEvent) {
    }

    // Keyboard Handling: Key Stroked

    public void keyTyped(KeyEvent keyEvent) {

    }

    // Keyboard Handling: Key Released

    public void keyReleased(KeyEvent keyEvent) {

      // Enter released on any wizard button is turned into an ActionEvent, so it follows the same
      // path as a click.
      if ((keyEvent.getSource() == nextButton) || (keyEvent.getSource() == prevButton)
         || (keyEvent.getSource() == cnclButton) || (keyEvent.getSource() == helpButton)) {
         if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
            actionPerformed( new ActionEvent(keyEvent.getSource(), 0, "Enter Pressed") );
         }
      }
    }


    /**
     * Hovering a button previews in the status line the URL it would open; for Next that is the
     * finish URL followed by the current selectionData.
     */
    public void mouseEntered(MouseEvent mouseEvent) {

        if (mouseEvent.getSource() == prevButton)
            simpleUrl.showStatus(prevURL);
        else if (mouseEvent.getSource() == nextButton)
            simpleUrl.showStatus(fnshURL + selectionData);
        else if (mouseEvent.getSource() == cnclButton)
            simpleUrl.showStatus(cnclURL);
        else if (mouseEvent.getSource() == helpButton)
            simpleUrl.showStatus(helpURL);
    }

    public void mouseExited(MouseEvent mouseEvent) {}

    public void mouseClicked(MouseEvent mouseEvent) {}

    public void mousePressed(MouseEvent mouseEvent) {}

    public void mouseReleased(MouseEvent mouseEvent) {}

}
