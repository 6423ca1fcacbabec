package hp.ov.reporting.applet;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SimpleDialog
  extends Dialog
  implements ActionListener
{
  private Label text;
  private Panel buttons;
  private Button yes;
  private Button no;
  private Button cancel;
  private Component listener;
  private Component parent;
  private Object extra;

  public SimpleDialog(Component parent, String title, boolean modal) {
    // A new hidden Frame is the owner because the parent component need not be a Frame.
    super(new Frame(), title, modal);
    setLayout(new BorderLayout());
    text = new Label();
    buttons = new Panel();
    this.parent = parent;
    super.add("Center", text);
    super.add("South", buttons);
  }

  public void setButtonLabels(String yesLabel) {
    setButtonLabels(yesLabel, null, null);
  }

  public void setButtonLabels(String yesLabel, String noLabel) {
    setButtonLabels(yesLabel, noLabel, null);
  }

  /**
   * A null label omits that button. Each call adds new buttons, so a second call would add a
   * second set.
   */
  public void setButtonLabels(String yesLabel, String noLabel, String cancelLabel) {
    if(yesLabel != null) {
      yes = new Button(yesLabel);
      buttons.add(yes);
      yes.addActionListener(this);
    }
      
    if(noLabel != null) {
      no = new Button(noLabel);
      buttons.add(no);
      no.addActionListener(this);
    }

    if(cancelLabel != null) {
      cancel = new Button(cancelLabel);
      buttons.add(cancel);
      cancel.addActionListener(this);
    }
  }

  public void setText(String value) {
    text.setText(value);
  }

  public void post() {
    post(null);
  }

  /**
   * extra is handed back unchanged in the SimpleDialogEvent for whichever button is pressed.
   */
  public void post(Object extra) {
    Point parentCentre;
    Point parentLoc;
    Rectangle parentBounds;
    Point dialogCorner;
    Point dialogSize;
    Point dlgLoc = new Point(500,500);

    // Get the wrapped frame to figure out the dialog size
    super.pack();

    // Centralise the dialog on the parent object
    if(parent != null) {
      // Example: parent at (100,200) sized 400x300 gives centre (300,350). A 200x100 dialog then
      // goes to (200,300). getLocationOnScreen needs the parent to be showing.
      parentBounds = parent.getBounds();
      parentLoc = parent.getLocationOnScreen();
      parentCentre = new Point(parentLoc.x+parentBounds.width/2,
                               parentLoc.y+parentBounds.height/2);
      dialogSize = new Point(super.getBounds().width/2,
                             super.getBounds().height/2);
      dialogCorner = new Point(parentCentre.x-dialogSize.x,
                               parentCentre.y-dialogSize.y);
      dlgLoc = dialogCorner;
    }

    // Set the local arguments variable
    this.extra = extra;

    // Display the dialog
    super.setLocation(dlgLoc);
    // extra is stored first because show() blocks for a modal dialog until a button hides it.
    super.show();
  }

  public void actionPerformed(ActionEvent event) {
    SimpleDialogListener callback;

    // Make myself (the dialog) invisible, and release the hidden owner Frame and with it this
    // dialog's window; a later post shows the dialog again.
    setVisible(false);
    getOwner().dispose();
    // If any body is listening, tell them
    if(listener != null) {
      // Only one listener is kept, and it must implement SimpleDialogListener or this cast fails.
      callback = (SimpleDialogListener)listener;
      // User pressed the positive button (eg, Ok, Yes)
      if(event.getSource() == yes)
        callback.onSimpleDialogEvent(new SimpleDialogEvent(this, extra, SimpleDialogEvent.POSITIVE_RESPONSE));
      else
      // User pressed the negative button (eg, No)
      if(event.getSource() == no)
        callback.onSimpleDialogEvent(new SimpleDialogEvent(this, extra, SimpleDialogEvent.NEGATIVE_RESPONSE));
      else
	// User pressed the cancel button
      if(event.getSource() == cancel)
        callback.onSimpleDialogEvent(new SimpleDialogEvent(this, extra, SimpleDialogEvent.CANCEL_RESPONSE));
    }
  }

  public void addSimpleDialogListener(Component comp) {
    this.listener = comp;
  }
}
