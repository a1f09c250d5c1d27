package unnamed;

/**
 * A screen that may use a back press itself.
 */
public interface BackHandlingFragment {
    boolean handleBackPressed();

    /**
     * True when the screen used the toolbar's up press itself.
     */
    default boolean handleUpPressed() {
        return false;
    }
}
