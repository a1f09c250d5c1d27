/*
 * Static checks that throw at once: an IllegalArgumentException naming the null parameter, or a
 * bare NullPointerException from fail.
 */
package unnamed;

/**
 * Argument checks of the chat classes.
 */
final class NullChecks {

    private NullChecks() {
    }

    static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter " + name + " must not be null");
        }
    }

    static void fail() {
        throw new NullPointerException();
    }
}
