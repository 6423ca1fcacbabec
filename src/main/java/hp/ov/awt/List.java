package hp.ov.awt;

/**
 * The list that MultiList shows.
 *
 * @see MultiList
 */
public class List extends java.awt.List {

    public List(int rows) {
        super(rows);
    }
}
