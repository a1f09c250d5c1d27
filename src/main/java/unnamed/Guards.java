package unnamed;

/**
 * Checks of the chat builders.
 */
final class Guards {

    private Guards() {
    }

    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
