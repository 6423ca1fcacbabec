package hp.ov.awt;

/**
 * The type of a tree node.
 *
 * @see TreeList
 */
public interface TreeListInterface {
}
