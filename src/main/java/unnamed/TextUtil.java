package unnamed;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * The text, or "" for null.
     */
    public static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
