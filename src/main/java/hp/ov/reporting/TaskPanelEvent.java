package hp.ov.reporting;

import java.awt.AWTEvent;

/** Panel object 'action' event.
 * Advise interested ear when steps are in-progress, completed, and
 * also the final completion of a task instance.
 */
public class TaskPanelEvent extends AWTEvent
{
    /** Event ID range, in order of magnitude.
     */
    public static final int STEP_INPROGRESS = 0;
    /**
     * IDs run consecutively from STEP_INPROGRESS at 0 up to GET_HTTP_DATA at 6 and are passed
     * straight through as the AWTEvent id.
     */
    public static final int STEP_COMPLETED = 1;
    public static final int STEP_FINISHED = 2;
    public static final int SHOW_STATUS = 3;
    public static final int SHOW_STATUS_URL = 4;
    public static final int SHOW_INFO_BOX = 5;
    public static final int GET_HTTP_DATA = 6;


    String data;


    /** TaskPanelEvent AWTEvent mapping.
     */
    public TaskPanelEvent(Object target, int id)
    {
	super(target, id);
        // Events built without data return null from getData().
        data = null;
    }


    /**
     * Constructor - Construct a TaskPanelEvent carrying string data.
     * @param target the spawning object.
     * @param id the event id.
     * @param str the attached data.
     */
    public TaskPanelEvent(Object target, int id, String str)
    {
	super(target, id);
        data = str;
    }


    /** Get the earlier saved string data.
     */
    public String getData() { return data; }


    /**
     * Get a String representing this object.
     */
    public String toString()
    {
	// The AWT description is prefixed with "event=".
	return "event=" + super.toString();
    }
}
