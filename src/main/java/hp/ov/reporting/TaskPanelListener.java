package hp.ov.reporting;

import java.util.EventListener;

/** Callback interface used by TaskPanel objects for notification purposes.
 */
public interface TaskPanelListener extends EventListener
{
    /** Called when a TaskPanel reports an event.
     */
    public String onTaskPanelEvent(TaskPanelEvent e);
}
