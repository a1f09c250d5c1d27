package unnamed;

/**
 * A screen that may use a back press itself.
 */
public interface BackHandlingFragment {
    boolean handleBackPressed();
}
