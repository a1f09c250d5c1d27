package unnamed;

/**
 * Marks a screen that runs a product search of its own.
 */
public interface SearchQueryListener {
}
