package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera change for MapController: a whole position, or a new zoom at the same target.
 */
public class CameraUpdates {
    private final CameraPosition position;
    private final float zoom;

    private CameraUpdates(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    public static CameraUpdates forPosition(CameraPosition position) {
        return new CameraUpdates(position, position.zoom);
    }

    public static CameraUpdates zoomTo(int zoom) {
        return new CameraUpdates(null, zoom);
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(current != null ? current.target : null, zoom);
    }
}
