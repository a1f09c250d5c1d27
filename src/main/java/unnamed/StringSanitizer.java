package unnamed;

/**
 * Cleans text typed by the user before it is used as a filter: no control characters, no outer
 * spaces. Null stays null.
 */
public class StringSanitizer {
    public static String sanitize(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\p{Cntrl}", "").trim();
    }
}
