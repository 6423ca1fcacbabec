package hp.ov.reporting.applet;

/**
 * The status code and the report key (master) of a Scheduler table row.
 */
public class SchedulerInfo
{
    public String status;
    public String master;

    public SchedulerInfo(String status, String master)
    {
	this.status = status;
	this.master = master;
    }

    /**
     * The key, so that sorting by object keeps the rows of one report together.
     */
    public String toString()
    {
	return(master);
    }
}
