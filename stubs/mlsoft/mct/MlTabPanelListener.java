/*
 * Stand-in for the outside widget toolkit mlsoft.mct (see MlTabPanel).
 */
package mlsoft.mct;

public interface MlTabPanelListener {

    void onTabSelect(MlTabPanelEvent event);
}
