package unnamed;

/**
 * Told when the user puts a finger on an interactive map.
 */
public interface MapTouchListener {
    void onMapTouched();
}
