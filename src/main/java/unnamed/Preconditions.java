/*
 * Throws a NullPointerException for a null reference; otherwise returns the reference unchanged.
 */
package unnamed;

/**
 * Argument checks.
 */
public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
