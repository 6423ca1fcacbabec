package hp.ov.reporting.applet;

public interface SimpleDialogListener {
  /**
   * Called with the button the user pressed in a SimpleDialog.
   */
  public void onSimpleDialogEvent(SimpleDialogEvent event);
}
