/*
 * An AWT event that reports a panel number and whether that panel received or lost focus. It also
 * carries its own consumed flag: a listener sets it with consume(), and code in this package reads
 * it back through isConsumed.
 */
package hp.ov.awt;

public class MultiPanelEvent extends java.awt.AWTEvent
{
  public static final int PANEL_RECV_FOCUS = 0;
  public static final int PANEL_LOST_FOCUS = 1;

  private int pid;
  private boolean consumed;

  public MultiPanelEvent (Object source, int id, int pid)
  {
    super(source, id);
    this.pid = pid;
    consumed = false;
  }

  public int getPanelID()
  {
    return pid;
  }

  public String toString()
  {
    String pstr;
    pstr = "event=" + super.toString() + " id=" + getID() + " pid=" + pid + " ";

    // The ids that are not listed get no name added.
    switch (getID())
    {
      case PANEL_RECV_FOCUS:
        pstr += "PANEL_RECV_FOCUS";
        break;
      case PANEL_LOST_FOCUS:
        pstr += "PANEL_LOST_FOCUS";
        break;
    }
    return pstr;
  }

  public void consume()
  {
    consumed = true;
  }

  protected boolean isConsumed()
  {
    return consumed;
  }

}  // MultiPanelEvent
