package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Finds the device position for a screen. create() gives the device's own source, a
 * LocationFetcher; requestLocation reports the fix, or onLocationCancelled when there is none.
 */
public abstract class LocationHelper {

    public interface LocationCallback {
        void onLocationFound(LocationHelper source, double latitude, double longitude);

        void onDialogFragment(DialogFragment fragment);

        void onLocationSettingsDone(LocationHelper source);

        void onLocationCancelled();
    }

    public static LocationHelper create(BaseActivityFragment fragment) {
        return new LocationFetcher(fragment);
    }

    /**
     * The device source needs no connection.
     */
    public void connect() {
    }

    public abstract void requestLocation(LocationCallback callback, boolean showSettings);
}
