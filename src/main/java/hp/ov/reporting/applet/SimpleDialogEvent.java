/*
 * Carries a dialog button press: the id is one of the three response codes, and getObject returns
 * the object given to SimpleDialog.post.
 */
package hp.ov.reporting.applet;

import java.awt.AWTEvent;

public class SimpleDialogEvent extends AWTEvent {
  public static final int POSITIVE_RESPONSE = 0;
  public static final int NEGATIVE_RESPONSE = 1;
  public static final int CANCEL_RESPONSE   = 2;
  private Object extra;

  public SimpleDialogEvent(Object source, Object extra, int id) {
    super(source, id);
    this.extra = extra;
  }

  public Object getObject() {
    return(extra);
  }
}
