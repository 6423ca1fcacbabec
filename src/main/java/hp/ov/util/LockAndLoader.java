package hp.ov.util;

import java.awt.Component;

/**
 * Loads components by class name, one load at a time.
 */
public class LockAndLoader {

    /**
     * Returns a new instance of the named class, or onError when it can't be loaded or
     * instantiated or isn't a Component.
     */
    public synchronized Component fetch(String className, Component onError) {
        try {
            Object o = Class.forName(className).getDeclaredConstructor().newInstance();
            if (o instanceof Component) {
                return (Component)o;
            }
        } catch (Exception e) {
            DEBUG.print(1, "Unable to load " + className + ": " + e);
        } catch (LinkageError e) {
            DEBUG.print(1, "Unable to load " + className + ": " + e);
        }
        return onError;
    }
}
