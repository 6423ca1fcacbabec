package hp.ov.awt;

import java.util.EventListener;

/**
 * Listener for Table row events.
 *
 * @see TableEvent
 */
public interface TableListener extends EventListener {

    void onTableEvent(TableEvent e);
}
