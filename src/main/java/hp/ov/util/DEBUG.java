package hp.ov.util;

/**
 * Debug output on System.err. The level is read once from the system property hp.ov.debug
 * (default 0: silent, also where an applet may not read it); a text is written when its level is
 * at most that.
 */
public class DEBUG {

    private static int level = readLevel();

    private static int readLevel() {
        try {
            return Integer.getInteger("hp.ov.debug", 0).intValue();
        } catch (SecurityException e) {
            return 0;
        }
    }

    public static void print(int lvl, String text) {
        if (lvl <= level) {
            System.err.println(text);
        }
    }
}
