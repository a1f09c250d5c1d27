package unnamed;

/**
 * Marks a screen that runs a product search of its own; told the query when one is given.
 */
public interface SearchQueryListener {

    default void onSearchQuery(String searchQuery) {
    }
}
