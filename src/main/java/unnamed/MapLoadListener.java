package unnamed;

/**
 * Listener for a map's loading.
 */
public interface MapLoadListener {
}
