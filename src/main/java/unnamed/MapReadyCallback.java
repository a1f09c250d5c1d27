package unnamed;

/**
 * Told when a BaseMapFragment's map can be used.
 */
public interface MapReadyCallback {
    void onMapReady(MapController map);
}
