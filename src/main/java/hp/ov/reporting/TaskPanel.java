package hp.ov.reporting;

/** A step of the task wizard.
 * The wizard loads it by class name, hands it its parameters and
 * asks it whether it may be left.
 */
public interface TaskPanel
{
    /** Name of the step; the wizard's key.
     */
    public void setName(String name);

    public String getName();

    /** Parameters as a query string, name=value&name=value.
     */
    public void setParameters(String params);

    public void setHelpURL(String helpURL);

    public String getHelpURL();

    public void addTaskPanelListener(TaskPanelListener l);

    /** Called when the panel is shown (true) or left (false).
     * Returns whether the step is complete.
     */
    public boolean panelActive(boolean forward);

    /** The values of this step, or null.
     */
    public ResourceInfo[] getParameters();
}
