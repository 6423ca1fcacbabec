package hp.ov.awt;

import java.util.EventListener;

/**
 * Listener for TreeList events.
 *
 * @see TreeList
 * @see TreeListEvent
 */
public interface TreeListListener extends EventListener {

    void onTreeListEvent(TreeListEvent e);
}
