package hp.ov.awt;

import java.awt.Color;

/**
 * A colour given as hexadecimal text, "#C0C0C0" or "C0C0C0". Null or unreadable text gives a null
 * colour.
 */
public class ColorObj {

    private Color color = null;

    public ColorObj(String s) {
        if (s != null) {
            if (s.startsWith("#")) {
                s = s.substring(1);
            }
            try {
                color = new Color(Integer.parseInt(s, 16));
            } catch (NumberFormatException e) {
            }
        }
    }

    public Color getColor() {
        return color;
    }
}
