/*
 * Turns null into an empty string and returns other text unchanged.
 */
package unnamed;

/**
 * String helpers.
 */
public class StringUtil {
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
