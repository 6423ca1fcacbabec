/*
 * Paints one edge of a bevelled border as a solid white or black strip. The constructor picks the
 * color and a preferred size that is thick pixels across the edge, with the other dimension zero
 * so the layout sets the length. defaultPanel swaps which sides are light and which are dark.
 */
package hp.ov.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class HiliteArea extends Canvas {

  static final Color HILITE_COLOR = Color.white;
  static final Color LOLITE_COLOR = Color.black;
  static final String NORTH = "North";
  static final String EAST = "East";
  static final String SOUTH = "South";
  static final String WEST = "West";
 
  String area;
  Color color;
  Dimension dim;
  int thick;

  HiliteArea(String area, int thickness, boolean defaultPanel) {
    this.area = area;
    thick = thickness;
    // area is compared by reference, so only the NORTH, EAST, SOUTH and WEST constants match; any
    // other string leaves color and dim unset.
    if (area == NORTH) {
      color = defaultPanel ? HILITE_COLOR : LOLITE_COLOR;
      dim = new Dimension(0, thick);
    } else if (area == EAST) {
      color = defaultPanel ? LOLITE_COLOR : HILITE_COLOR;
      dim = new Dimension(thick, 0);
    } else if (area == SOUTH) {
      color = defaultPanel ? LOLITE_COLOR : HILITE_COLOR;
      dim = new Dimension(0, thick);
    } else if (area == WEST) {
      color = defaultPanel ? HILITE_COLOR : LOLITE_COLOR;
      dim = new Dimension(thick, 0);
    }
    repaint();
  }

  public void paint(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;
    g.setColor(color);
    g.fillRect(0, 0, w, h);
    // North paints a black triangle at its right end, one pixel wider per row, and south paints a
    // white triangle at its left end, so these strips meet the east and west strips at a slant.
    if (area == NORTH) {
      g.setColor(LOLITE_COLOR);
      for (int i = 0; i < thick; i++) {
        g.drawLine(w - (i+1), i, w - 1, i);
      }
    } else if (area == SOUTH) {
      g.setColor(HILITE_COLOR);
      for (int i = 0; i < thick; i++) {
        g.drawLine(i, h - 1 - i, i, h - thick - 1);
      }
    }
  }

  public Dimension getPreferredSize() {
    return dim;
  }
}
