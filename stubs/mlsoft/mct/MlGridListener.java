/*
 * Stand-in for the outside widget toolkit mlsoft.mct (see MlGrid).
 */
package mlsoft.mct;

public interface MlGridListener {

    void onGridEvent(MlGridEvent event);
}
