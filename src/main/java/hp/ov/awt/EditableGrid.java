package hp.ov.awt;

import java.awt.Button;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlGridListener;
import mlsoft.mct.MlResources;

import unnamed.Ml31Key;

/**
 * An MlGrid with delete and add buttons which can conditionally be
 * displayed.
 */
public class EditableGrid extends Panel implements ActionListener,
                                                   MlGridListener {

  private MlGrid grid;
  private Button del;
  private Button add;
  private String rowInfo;
  /**
   * Number of rows added through addRow. It is also the index where the next row is inserted, and
   * deleteRow lowers it.
   */
  private int lastRow;

/**
 * Constructs an instance of EditableGrid.
 * @param doAdd Create an "Add" button.
 * @param doDelete Create a "Delete" button.
 */
  public EditableGrid(boolean doAdd, boolean doDelete) {
    Font gridFont = new Font("SansSerif", Font.PLAIN, 12);
    MlResources r = new MlResources();
    setBounds(12, 12, 408, 252);
    grid = new MlGrid();
    r.add("horizontalSizePolicy", "SIZE_TO_FIT");
    r.add("verticalSizePolicy", "SIZE_FIXED");
    r.add("autoSelect",false);
    r.add("cellDefaults",true);
    r.add("allowColumnResize",true);
    r.add("shadowThickness",2);
    r.add("cellAlignment", "ALIGNMENT_LEFT");
    r.add("hsbDisplayPolicy","DISPLAY_AS_NEEDED");
    r.add("vsbDisplayPolicy","DISPLAY_ALWAYS");
    r.add("cellFont", gridFont);
    grid.setValues(r);
    grid.addMlGridListener(this);
    grid.enable(new Ml31Key());
    grid.setBounds(0, 0, 300, 252);
    add(grid);
    lastRow = 0;
    if (doDelete) {
      del = new Button("Delete");
      del.setEnabled(false);
      del.addActionListener(this);
      add(del);
    }
    if (doAdd) {
      add = new Button("Add");
      add.setEnabled(false);
      add.addActionListener(this);
      add(add);
    }
  }

  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == del) {
      deleteSelectedRow();
    } else if (evt.getSource() == add) {
      addRow();
    }
  }

  public void onGridEvent(MlGridEvent evt) {
    // A grid built without a Delete button has nothing to enable.
    if (del == null)
      return;
    if (evt.getType() == 5016) {
      del.setEnabled(true);
    } else if (evt.getType() == 5005) {
      del.setEnabled(false);
    }
  }

/**
 * @see MlGrid
 */
  public void setAppearance(String columnWidths, String headings, 
  int rows, int columns) {
    // Only a positive row or column count, or a non-null string, is applied. Other settings of the
    // grid stay as they are. Headings also set one heading row.
    MlResources r = new MlResources();
    r.clear();
    if (columnWidths != null)
      r.add("simpleWidths", columnWidths);
    if (rows > 0) {
      r.add("visibleRows", rows);
    }
    if (columns > 0) {
      r.add("columns", columns);
    }
    if (headings != null) {
      r.add("headingRows", 1);
      r.add("simpleHeadings", headings);
    }
    grid.setValues(r);
  }

/**
 * Sets the data in a new row to add.  The "Add" button on the grid
 * will be disabled if this method is not called before addRow().
 * @param strings One row of new data in the grid.
 */
  public void setRowInfo(String strings) {
    rowInfo = strings;
    // A grid built without an Add button only keeps the row data.
    if (add != null)
      add.setEnabled(rowInfo != null);
  }

  public void addRow() {
    addRow(rowInfo);
    // A successful addRow clears rowInfo, so Add stays disabled until setRowInfo is called again.
    if (add != null)
      add.setEnabled(rowInfo != null);
  }

/**
 * Adds data to an empty row.
 * @param strings One row of new data in the grid.
 */
  public void addRow(String strings) {
    if (strings != null) {
      // The new row goes after the rows added so far. rowInfo is cleared so the same data is not
      // added twice.
      grid.addRows(1, lastRow, 1);
      grid.setStrings(lastRow, strings);
      rowInfo = null;
      lastRow++;
    }
  }

  public void deleteSelectedRow() {
    deleteRow(grid.getSelectedRow());
  }

/**
 * Deletes an existing row in the grid.
 * @param row Number of the row to delete.
 */
  public void deleteRow(int row) {
    // A negative row is ignored, and lastRow is left unchanged.
    if (row >= 0) {
      grid.deleteRows(1, row, 1);
      if (del != null)
        del.setEnabled(false);
      lastRow--;
    }
  }
}
