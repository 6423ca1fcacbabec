/*
 * A short example of hp.ov.awt.EditableGrid, a control that no applet uses: a Frame with the grid,
 * its headings and widths, Add with row info, and Delete for the selected row. Run it with
 *   java -cp target/reporting.jar examples/EditableGridExample.java
 */
import hp.ov.awt.EditableGrid;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class EditableGridExample {

  public static void main(String[] args) {
    Frame frame = new Frame("EditableGrid");
    EditableGrid grid = new EditableGrid(true, true);
    frame.add(grid);
    grid.setAppearance("20c 10c", "Host|Interface", 6, 2);
    grid.addRow("router1|eth0");
    grid.addRow("router2|eth1");
    grid.setRowInfo("switch1|port7");
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.pack();
    frame.setVisible(true);
  }
}
