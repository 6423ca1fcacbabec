package hp.ov.awt;

/**
 * What a TreeControl stores on a node to find it again.
 *
 * @see TreeList#find
 */
public interface TreeControlData {

    boolean equals(TreeControlData t);
}
