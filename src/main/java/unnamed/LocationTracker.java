/*
 * Keeps a single tracker holding the system LocationManager, which initialize creates only once
 * fine location permission is granted. getInstance hands it out only while its stored context is
 * the current application context. getLastLocation picks the newest last-known fix among the
 * enabled providers.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.global.foodpanda.android.FoodpandaApplication;

/**
 * Knows the device's last location, once initialised with the location permission.
 */
public class LocationTracker {
    private static LocationTracker instance;

    private final Context context;
    private final LocationManager locationManager;

    private LocationTracker(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts tracking when the location permission is granted.
     */
    public static void initialize(Activity activity) {
        // A tracker is made only when permission is granted and no tracker exists for the current
        // application context, so repeated calls keep the existing one.
        if (hasLocationPermission(activity) && !isRequested()) {
            instance = new LocationTracker(activity.getApplicationContext());
        }
    }

    /**
     * The tracker, or null before initialize succeeded.
     */
    public static LocationTracker getInstance() {
        // A tracker built with a different application context counts as absent, so isRequested is
        // then false and initialize can replace it.
        return instance != null && instance.context == FoodpandaApplication.getAppContext() ? instance : null;
    }

    public static boolean isRequested() {
        return getInstance() != null;
    }

    public static boolean hasLocationPermission(Activity activity) {
        return ResourceUtils.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the device has a location provider switched on.
     */
    public static boolean isLocationEnabled(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled is enough to return true.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @SuppressWarnings("MissingPermission")
    public Location getLastLocation() {
        Location best = null;
        // getProviders(true) lists only the providers that are enabled.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The newest fix by getTime wins: for example, a GPS fix at time 1000 loses to a
            // network fix at 2000. The result is null when no provider has a fix.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
