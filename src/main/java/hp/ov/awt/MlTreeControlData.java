/*
 * Identifies a tree node by the grid row it was printed at; two instances match when their rows
 * are equal.
 */
package hp.ov.awt;

public class MlTreeControlData implements TreeControlData {

  private int row;

  MlTreeControlData(int row) {
    this.row = row;
  }

  public boolean equals(TreeControlData t) {
    MlTreeControlData mtcd = (MlTreeControlData)t;
    if (row != mtcd.row) {
      return false;
    }
    return true;
  }
}
