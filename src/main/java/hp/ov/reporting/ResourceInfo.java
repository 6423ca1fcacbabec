package hp.ov.reporting;

/** One value of a TaskPanel: the parameter name and value sent on,
 * and the label and token shown in the summary.
 */
public class ResourceInfo
{
    public String param;
    public String label;
    public String token;
    public String value;

    public ResourceInfo(String param, String label, String token, String value)
    {
	this.param = param;
	this.label = label;
	this.token = token;
	this.value = value;
    }
}
