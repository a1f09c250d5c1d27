package unnamed;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle on the map of a BaseMapFragment: its markers, its camera and its UI settings. No map
 * renderer can be had here, so the map keeps this state for its view.
 */
public class MapController {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    public void moveCamera(CameraUpdates update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    /**
     * Without a renderer the camera reaches the end at once; onFinish, when given, runs then.
     */
    public void animateCamera(CameraUpdates update, int durationMs, Runnable onFinish) {
        moveCamera(update);
        if (onFinish != null) {
            onFinish.run();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public static class UiSettings {
        private boolean mapToolbarEnabled = true;
        private boolean zoomControlsEnabled = true;

        public void setMapToolbarEnabled(boolean enabled) {
            mapToolbarEnabled = enabled;
        }

        public void setZoomControlsEnabled(boolean enabled) {
            zoomControlsEnabled = enabled;
        }
    }
}
