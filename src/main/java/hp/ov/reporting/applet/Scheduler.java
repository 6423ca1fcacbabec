/*
 * Shows report tasks in a table and lets the user refresh, stop, suspend or resume a task, view
 * its error log through a server URL, or open a help page. init reads the applet parameters, and
 * buildTaskList splits the separator-delimited task data into rows, each carrying a SchedulerInfo
 * with the raw status code and master key. Selecting a row selects every row sharing its master
 * and sets button states from its status, and actionPerformed builds the request for that task.
 * Plain-text replies are reparsed into the table; when none comes back the URL is opened as a
 * page.
 */
package hp.ov.reporting.applet;

import hp.ov.awt.ColorObj;
import hp.ov.awt.Table;
import hp.ov.awt.TableEvent;
import hp.ov.awt.TableListener;
import hp.ov.session.NoSessionException;
import hp.ov.session.Session;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * The Scheduler Applet...
 */
public class Scheduler extends Applet
  implements ActionListener, TableListener, SimpleDialogListener
{
    // Tokens...
    static final String TEMPL_TOK = "Template";
    static final String OP_TOKEN = "Operation";
    static final String STOP_TOKEN = "Stop";
    static final String SUSP_TOKEN = "Suspend";
    /**
     * DataOnly asks for task data in the reply; refresh, suspend, resume and the dialog follow-up
     * append it and parse what comes back.
     */
    static final String RFRSH_TOKEN = "DataOnly";
    static final String RESUM_TOKEN = "Resume";
    static final String ERRLOG_TOKEN = "ShowErrorLog";

    // Parameters...
    static final String BGCLR_PARAM = "bgColor";
    static final String CGIURL_PARAM = "cgiUrl";
    static final String LABEL_PARAM = "tableLabel";
    static final String LAYOUT_PARAM = "tableLayout";
    static final String DATA_PARAM = "tableData";
    static final String KEYFLD_PARAM = "keyField";

    // Statuses (codes)...
    static final String YETTORUN = "YTR";
    static final String PASS = "PASS";
    static final String FAIL = "FAIL";
    static final String SUSPEND = "SUSP";
    static final String LOCK = "LOCK";
    static final String UNKNOWN = "UNKN";

    // Other Parameters...
    static final String LINESEP_PARAM = "lineSeparator";
    static final String FLDSEP_PARAM = "fieldSeparator";
    static final String HELPURL_PARAM = "helpURL";
    static final String ERRLOG_PARAM = "showLog";

    // Columns...
    static final int STATUS_COL = 1;

    // Private vars...
    private Session session;
    /**
     * Index of the first row of the selected task's group, or -1 when nothing is selected; the
     * stop, suspend, resume and showlog handlers read the task from it.
     */
    private int selectedRow = -1;
    /**
     * Zero-based field index holding the master key in each data line; stays 0 when the keyField
     * parameter is absent.
     */
    private int keyField;
    private SimpleUrl simpleUrl;
    private Table table;
    private Panel buttons;
    private Button stop;
    private Button suspend;
    private Button refresh;
    private Button resume;
    private Button showlog;
    private Button help;
    private String cgiUrl;
    private String cgiTarget;
    private SimpleDialog dialog;
    private String YetToRunStr;
    private String PassStr;
    private String FailStr;
    private String SuspendStr;
    private String LockStr;
    private String UnknownStr;
    /**
     * StringTokenizer treats each character of these as a separate delimiter, and runs of
     * delimiters yield no empty tokens.
     */
    private String fieldSep = "|";
    private String lineSep = "+";
    private String helpUrl;
    private String helpTarget;

    /**
     * Overridden Applet.init() method. Sets up initial UI.
     */
    public void init()
    {
	super.init();
        // A missing session manager is only logged; init goes on with session left null.
        try { session = new Session(this); }
        catch (NoSessionException e) { System.err.println("Unable to connect to Session Manager"); }

        YetToRunStr = MsgHandler.getString("19", "Idle");
        PassStr     = MsgHandler.getString("19", "Idle");
        FailStr     = MsgHandler.getString("20", "FAILURE");
        SuspendStr  = MsgHandler.getString("21", "Suspended");
        LockStr     = MsgHandler.getString("22", "Busy");
        UnknownStr  = MsgHandler.getString("23", "ERROR");

	// Set up the layout...
	setLayout(new BorderLayout());
	// Add table to layout...
	table = new Table(3, 8);
	table.setMultiSelection(false);
	// Set up buttons panel...
	buttons = new Panel();
	buttons.setLayout(new FlowLayout());
	    // Add refresh button to panel...
	    refresh = new Button();
	    refresh.setLabel(MsgHandler.getString("12", "Refresh"));
	    buttons.add(refresh);
	    // Add stop button to panel...
	    stop = new Button();
	    stop.setEnabled(false);
	    stop.setLabel(MsgHandler.getString("13", "Stop"));
	    buttons.add(stop);
	    // Add suspend button to panel...
	    suspend = new Button();
	    suspend.setEnabled(false);
	    suspend.setLabel(MsgHandler.getString("14", "Suspend"));
	    buttons.add(suspend);
	    // Add resume button to panel...
	    resume = new Button();
	    resume.setEnabled(false);
	    resume.setLabel(MsgHandler.getString("15", "Resume"));
	    buttons.add(resume);
	    // Add showlog button to panel...
	    showlog = new Button();
	    showlog.setEnabled(false);
	    showlog.setLabel(MsgHandler.getString("24", "Show Log"));
	    // Show the log button if required...
	    String showLogParam;
	    // The showlog button is always created and given a listener, but it only appears when
	    // showLog is exactly On.
	    if((showLogParam = getParameter(ERRLOG_PARAM)) != null)
		if(showLogParam.equals("On"))
		    buttons.add(showlog);
	    // Add the help button to the panel...
	    help = new Button();
	    help.setEnabled(false);
	    help.setLabel(MsgHandler.getString("6", "Help"));
	    buttons.add(help);
	// Set up the dialog...
	dialog = new SimpleDialog(this, MsgHandler.getString("11", "View Scheduled Reports"), true);
	dialog.setButtonLabels(MsgHandler.getString("16", "Remove"), MsgHandler.getString("25", "Do not remove"), MsgHandler.getString("3", "Cancel"));
	dialog.setText(MsgHandler.getString("26", "The report will be stopped, in addition do you wish to remove ALL previously generated reports of this type?"));
	dialog.addSimpleDialogListener(this);
	// Set up simpleUrl object...
	simpleUrl = new SimpleUrl(this);
	// Finish layout...
	add("Center", table);
	add("South", buttons);
	// Pull in web site parameters.
	// cgiUrl...
	String cgiUrlParam;
	if((cgiUrlParam = getParameter(CGIURL_PARAM)) != null)
	{
	    // The value has the form url,target; e.g. /cgi/sched?id=1,main gives cgiUrl
	    // /cgi/sched?id=1 and cgiTarget main, while a value without a comma leaves cgiTarget null,
	    // so pages open without a named target.
	    StringTokenizer tokenizer = new StringTokenizer(cgiUrlParam, ",");
	    cgiUrl = tokenizer.hasMoreTokens() ?
	             tokenizer.nextToken() : null;
	    cgiTarget = tokenizer.hasMoreTokens() ?
	                tokenizer.nextToken() : null;
	}
	// bgColor...
	String bgColorParam;
	if((bgColorParam = getParameter(BGCLR_PARAM)) != null)
	    setBackground((new ColorObj(bgColorParam)).getColor());
	// tableLayout...
	String tableLayoutParam;
	if((tableLayoutParam = getParameter(LAYOUT_PARAM)) != null)
	    table.setPreferredColumnWidths(tableLayoutParam);
	// fieldSep...
	String fieldSeparatorParam;
	if((fieldSeparatorParam = getParameter(FLDSEP_PARAM)) != null)
	    fieldSep = fieldSeparatorParam;
	// tableLabel...
	String tableLabelParam;
	if((tableLabelParam = getParameter(LABEL_PARAM)) != null) {
	    // The labels are split on fieldSep, like the rows of tableData.
	    StringTokenizer tokenizer = new StringTokenizer(tableLabelParam, fieldSep, false);
	    String[] labels = new String[tokenizer.countTokens()];
	    int count = 0;
	    while(tokenizer.hasMoreTokens()) {
	        labels[count] = tokenizer.nextToken();
	        count++;
	    }
	    table.setLabels(labels, true);
	}
	// keyField...
	String keyFieldParam;
	if((keyFieldParam = getParameter(KEYFLD_PARAM)) != null)
	    keyField = (new Integer(keyFieldParam)).intValue();
	// lineSep...
	String lineSeparatorParam;
	// Both separators must be read before tableData is parsed below, which is why this comes ahead
	// of buildTaskList; fieldSep is read above, before the labels.
	if((lineSeparatorParam = getParameter(LINESEP_PARAM)) != null)
	    lineSep = lineSeparatorParam;
	// helpUrl...
	String helpUrlParam;
	if((helpUrlParam = getParameter(HELPURL_PARAM)) != null)
	{
	    StringTokenizer tokenizer = new StringTokenizer(helpUrlParam, ",");
	    helpUrl = tokenizer.hasMoreTokens() ?
	              tokenizer.nextToken() : null;
	    helpTarget = tokenizer.hasMoreTokens() ?
	                 tokenizer.nextToken() : null;
	    help.setEnabled(helpUrl != null);
	}
	// tableData...
	String tableDataParam;
	// Runs after keyField and both separators are set, since buildTaskList reads all three.
	if((tableDataParam = getParameter(DATA_PARAM)) != null)
	    buildTaskList(tableDataParam);
	// Add listeners...
	table.addTableListener(this);
	refresh.addActionListener(this);
	stop.addActionListener(this);
	suspend.addActionListener(this);
	resume.addActionListener(this);
	showlog.addActionListener(this);
	help.addActionListener(this);
    }

    /**
     * Stop, suspend, resume and showlog end up disabled both while busy and after, so after any
     * reload a row must be selected again to re-enable them; only refresh and help follow the busy
     * flag.
     */
    private void setBusy(boolean busy) {
        if(busy)
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        refresh.setEnabled(!busy);
        stop.setEnabled(false);
        suspend.setEnabled(false);
        resume.setEnabled(false);
        showlog.setEnabled(false);
        help.setEnabled(!busy);
        if(!busy)
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Method to build the task list from the tableData parameter.
     * @param data The data string to build the table from.
     */
    private void buildTaskList(String data)
    {
    	int rowCount = 0;
	// Invalid argument...
	if(data == null) return;
	// Parse Line by Line...
	StringTokenizer tokenizer = new StringTokenizer(data, lineSep, false);
	while(tokenizer.hasMoreTokens())
	{
	    String line = tokenizer.nextToken();
	    SchedulerInfo info = null;
	    String[] cells;
	    int infoColPos = 0;
	    // Parse field by field...
	    StringTokenizer fldTok = new StringTokenizer(line, fieldSep, false);
	    String status = null;
	    String master = null;
	    cells = null;
	    // Field 0 is the name, field 1 the status, each later field below keyField overwrites
	    // cells[2], and field keyField is the master, after which the rest of the line is skipped;
	    // e.g. with keyField 4, Daily|PASS|x|y|M1 gives cells Daily, PassStr, y and master M1.
	    while(fldTok.hasMoreTokens()) {
		String value = fldTok.nextToken();
		// A fresh three-cell array is made at each line's first field, so cells stays null only
		// for a line with no fields.
		if(infoColPos == 0) {
		    cells = new String[3];
		    cells[0] = value;
		} else if(infoColPos == STATUS_COL) {
		    // Known codes are replaced by display strings and unknown ones are shown as sent,
		    // while status keeps the raw code for SchedulerInfo.
		    if(value.equals(YETTORUN)) {
			cells[STATUS_COL] = YetToRunStr;
		    } else if(value.equals(PASS)) {
			cells[STATUS_COL] = PassStr;
		    } else if(value.equals(FAIL)) {
			cells[STATUS_COL] = FailStr;
		    } else if(value.equals(SUSPEND)) {
			cells[STATUS_COL] = SuspendStr;
		    } else if(value.equals(LOCK)) {
			cells[STATUS_COL] = LockStr;
		    } else if(value.equals(UNKNOWN)) {
			cells[STATUS_COL] = UnknownStr;
		    } else
			cells[STATUS_COL] = value;
		    status = value;
		} else if(infoColPos < keyField) {
		    cells[2] = value;
		} else if(infoColPos == keyField) {
		    master = value;
		    break;
		}
		infoColPos++;
	    } 
	    if(cells != null) {
		info = new SchedulerInfo(status, master);
		table.addRow(cells, rowCount);
		table.setAttachedObject(info, rowCount);
	    }
	    rowCount++;
	}
	// Rows are reordered by their attached SchedulerInfo objects once all lines are in, so later
	// row indices refer to the sorted order.
	table.sortByObject();
    }

    /**
     * Request for insets handler.
     * @return Empty insets.
     */
    public Insets getInsets()
    {
	// Zero insets let the table and button panel reach the applet's edges.
	return(new Insets(0, 0, 0, 0));
    }

    /**
     * Implementation of the ActionListener interface.
     * @param event The incoming ActionEvent object.
     */
    public void actionPerformed(ActionEvent event)
    {
	String urlStr = null;
	String target = null;
	SchedulerInfo info = null;
	// If refresh button pressed, call refresh...
	if(event.getSource() == refresh)
	{
	    // With cgiUrl /cgi/sched?id=1 this fetches /cgi/sched?id=1&DataOnly.
	    urlStr = cgiUrl+"&"+RFRSH_TOKEN;
	    target = cgiTarget;
	    // The table is emptied before the fetch, so a reload that returns no text leaves it empty.
	    table.clear();
	    String data = getUrlContent(urlStr);
	    if(data != null) {
		buildTaskList(data);
		// Clearing urlStr after a successful parse skips showDocument; if no text came back, the
		// same URL is opened in cgiTarget instead.
		urlStr = null;
	    }
	}
	else
	// else if help button pressed, call help...
	if(event.getSource() == help)
	{
	    urlStr = helpUrl;
	    target = helpTarget;
	}
	else
	{
	    // Any other button needs the selected task...
	    info = (SchedulerInfo)table.getAttachedObject(selectedRow);
	    if(event.getSource() == stop)
	    {
		// With master M1 the request becomes cgiUrl&Template=M1&Operation=Stop.
		urlStr = cgiUrl+"&"+TEMPL_TOK+"="+info.master;
		urlStr += "&"+OP_TOKEN+"="+STOP_TOKEN;
		target = cgiTarget;
		// URL and target are packed as url,target into the dialog's extra object; nothing is sent
		// until onSimpleDialogEvent splits them back on commas.
		dialog.post(urlStr+","+target);
		return;
	    }
	    else
	    if(event.getSource() == suspend)
	    {
		urlStr = cgiUrl+"&"+TEMPL_TOK+"="+info.master;
		urlStr += "&"+OP_TOKEN+"="+SUSP_TOKEN;
		// Here DataOnly is part of urlStr itself, so the fallback page carries it too, whereas
		// resume below adds DataOnly only to the fetch.
		urlStr += "&"+RFRSH_TOKEN;
		target = cgiTarget;
		table.clear();
		String data = getUrlContent(urlStr);
		if(data != null) {
		    buildTaskList(data);
		    urlStr = null;
		}
	    }
	    else
	    if(event.getSource() == resume)
	    {
		urlStr = cgiUrl+"&"+TEMPL_TOK+"="+info.master;
		urlStr += "&"+OP_TOKEN+"="+RESUM_TOKEN;
		target = cgiTarget;
		table.clear();
		String data = getUrlContent(urlStr+"&"+RFRSH_TOKEN);
		if(data != null) {
		    buildTaskList(data);
		    urlStr = null;
		}
	    }
	    else
	    if(event.getSource() == showlog)
	    {
		urlStr = cgiUrl+"&"+TEMPL_TOK+"="+info.master;
		urlStr += "&"+OP_TOKEN+"="+ERRLOG_TOKEN;
		// The log opens in a window named SHOW_ERROR_LOG rather than cgiTarget, with no fetch and
		// no change to the table.
		target = "SHOW_ERROR_LOG";
	    }
	}
	// Now shown the doc...
	if(urlStr != null) simpleUrl.showDocument(urlStr, target);
    }

    /**
     * Implementation of the SimpleDialogListener interface.
     * @param event The incoming SimpleDialogEvent object.
     */
    public void onSimpleDialogEvent(SimpleDialogEvent event)
    {
	// Extract task information...
	String urlStr = (String)event.getObject();
	StringTokenizer tokenizer = new StringTokenizer(urlStr, ",", false);
	urlStr = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
	String target = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
	// Cancel not pressed...
	if(event.getID() != SimpleDialogEvent.CANCEL_RESPONSE && urlStr != null)
	{
	    // The positive button (Remove) adds &DeleteReports, the negative one sends the stop alone,
	    // and Cancel sends nothing.
	    String data;
	    // Create new URL string...
	    if(event.getID() == SimpleDialogEvent.POSITIVE_RESPONSE)
	        urlStr += "&DeleteReports";
	    table.clear();
	    data = getUrlContent(urlStr+"&"+RFRSH_TOKEN);
	    // If no text comes back, a synthetic refresh click reloads the list, or opens the refresh
	    // URL if that fetch also yields nothing.
	    if(data != null)
	        buildTaskList(data);
	    else
	    	// Attempt to call refresh...
		actionPerformed(new ActionEvent(refresh, 0, "Refresh"));
	}
    }

    /**
     * Implementation of the TableListener interface.
     * @param event The incoming TableEvent object.
     */
    public void onTableEvent(TableEvent event)
    {
	int row = event.getRow();
	// The clicked row's info is read before branching, so both selection and deselection match
	// other rows by its master.
	SchedulerInfo myInfo = (SchedulerInfo)table.getAttachedObject(row);
	// Row selected...
	if(event.getID() == TableEvent.ROW_SELECTED)
	{
	    boolean setSuspend;
	    // Reset so the loop stores the lowest-index row of the group, which may lie above the
	    // clicked row.
	    selectedRow = -1;
	    // Select all subreports (if any), and set buttons if needs be...
	    table.setMultiSelection(true);
	    for(row=0; row < table.getNumRows(); row++)
	    {
		SchedulerInfo info = (SchedulerInfo)table.getAttachedObject(row);
		if(info.master.equals(myInfo.master))
		{
		    table.setSelectedRow(row, true);
		    if(selectedRow == -1)
		    {
			String status = info.status;
			// A suspended task can only be resumed and any other can be suspended; showlog is
			// enabled only for FAIL, and stop always.
			setSuspend = status.equals(SUSPEND);
			boolean setShowlog = status.equals(FAIL);
			// Save the row for later use...
			selectedRow = row;
			// Enable/disable the buttons accordingly...
			stop.setEnabled(true);
			suspend.setEnabled(!setSuspend);
			resume.setEnabled(setSuspend);
			showlog.setEnabled(setShowlog);
		    }
		}
	    }
	    table.setMultiSelection(false);
	}
	else
	// Row deselected...
	if(event.getID() == TableEvent.ROW_DESELECTED)
	{
	    selectedRow = -1;
	    stop.setEnabled(false);
	    suspend.setEnabled(false);
	    resume.setEnabled(false);
	    showlog.setEnabled(false);
	    // All rows of the same master are deselected together, mirroring the selection loop.
	    for(row=0; row < table.getNumRows(); row++)
	    {
		SchedulerInfo info = (SchedulerInfo) table.getAttachedObject(row);
		if(info.master.equals(myInfo.master))
		    table.setSelectedRow(row, false);
	    }
	}
    }

    private String getUrlContent(String urlStr) {
	String content = null;
	setBusy(true);
	try {
	    content = simpleUrl.getContent(urlStr, SimpleUrl.TEXT_TYPE);
	} catch (SimpleUrl.ContentTypeException e) {
	    // An HTML reply raises no dialog and returns null, letting callers open the URL as a page;
	    // the check compares the full Content-Type header, so text/html with a charset parameter
	    // still brings up the dialog.
	    if(!e.getContentType().equals(SimpleUrl.HTML_TYPE)) {
		SimpleDialog dialog = new SimpleDialog(this, "Internal Error", false);
		dialog.setButtonLabels("OK", null, null);
		// A text/error reply shows its first line as the message.
		if(e.getContentType().equals("text/error")) {
		    dialog.setText(e.getContent());
		} else {
		    dialog.setText(e.getMessage());
		}
		dialog.post();
	    }
	} catch (IOException e) {
	    // A connection failure also returns null after its dialog.
	    SimpleDialog dialog = new SimpleDialog(this, "Connection problem", false);
	    dialog.setButtonLabels("OK", null, null);
	    dialog.setText(e.getMessage());
	    dialog.post();
	}
	setBusy(false);
	return content;
    }
}
