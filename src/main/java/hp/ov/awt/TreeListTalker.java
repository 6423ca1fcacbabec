package hp.ov.awt;

/**
 * The type of a tree node that sends TreeListEvents.
 *
 * @see TreeList
 * @see TreeListListener
 */
public interface TreeListTalker {
}
