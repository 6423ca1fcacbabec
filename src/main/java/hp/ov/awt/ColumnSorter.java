/*
 * Computes the order in which a column of strings should be shown: each string is paired with its
 * original index, the pairs are sorted by locale collation through Qsort with this object as
 * comparer, and getOrder returns the original indices in sorted order.
 */
package hp.ov.awt;

import hp.ov.util.Qsort;

import java.text.Collator;

class ColumnSorter extends Qsort implements Qsort.Comparer {

  class Sortable {
    String string;
    int order;
    public Sortable(int order, String string) {
      this.string = string;
      this.order = order;
    }
  }

  public ColumnSorter(String[] s) {
    sortable = new Sortable[s.length];
    for (int i = 0; i < s.length; i++) {
      sortable[i] = new Sortable(i, s[i]);
    }
  }

  private Collator collator = Collator.getInstance();
  private Sortable[] sortable;

  public int compare(Object a, Object b) {
    Sortable s1 = (Sortable)a;
    Sortable s2 = (Sortable)b;
    int value = Qsort.collation(s1.string, s2.string, collator);
    // Strings the collator finds equal fall back to their original index, so ties keep input
    // order; for example, two equal entries at 0 and 3 come out as 0 then 3.
    if (value == 0) {
      if (s1.order < s2.order) {
        value = -1;
      } else if (s1.order > s2.order) {
        value = 1;
      }
    }
    return value;
  }

  public int[] getOrder(boolean ascending) {
    int[] order = new int[sortable.length];
    Qsort.sort(sortable, ascending, this);
    for (int i = 0; i < sortable.length; i++) {
      order[i] = sortable[i].order;
    }
    return order;
  }
}
