/*
 * Stand-in for the outside widget toolkit mlsoft.mct (see MlTree).
 */
package mlsoft.mct;

public interface MlTreeListener {

    void onTreeEvent(MlTreeEvent event);
}
