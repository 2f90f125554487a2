package app.util;

/**
 * init has no effect, and isDisabled always returns false.
 */
public class AppUtils {

    public static void init() {
    }

    public static boolean isDisabled() {
        return false;
    }
}
