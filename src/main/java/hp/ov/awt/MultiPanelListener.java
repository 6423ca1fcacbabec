package hp.ov.awt;

import java.util.EventListener;

/**
 * Listener for MultiPanel focus events.
 *
 * @see MultiPanelEvent
 */
public interface MultiPanelListener extends EventListener {

    void onMultiPanelEvent(MultiPanelEvent e);
}
