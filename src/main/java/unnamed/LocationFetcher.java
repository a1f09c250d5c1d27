/*
 * Obtains one latitude and longitude fix for a single LocationCallback, then hands it back or
 * reports it unavailable. start stores the callback and startLocating first tries a last known fix
 * under a minute old; if none, getLastLocation registers GPS and network updates whose listener
 * feeds onLocation, and a 20-second timer falls back to the last known fix or releases the
 * callback. The callback is used once: deliverLocation and releaseCallback both clear it. Handlers
 * are built without a Looper argument, so start must run on a thread that has one.
 */
package unnamed;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;

public class LocationFetcher extends LocationSource {

    /**
     * True from startLocating until a fix is delivered, no provider exists, or stop runs; the
     * timer and onLocation deliver only while it is true.
     */
    protected boolean locating = false;

    private LocationSource.LocationCallback callback;
    private LocationManager locationManager;
    private LocationListener locationListener;

    public LocationFetcher(BaseActivityFragment baseActivityFragment) {
        super(baseActivityFragment);

        locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                onLocation(location);
            }

            @Override
            public void onProviderDisabled(String provider) {}

            @Override
            public void onStatusChanged(String provider, int status, Bundle bundle) {
                // An out-of-service status, like a provider being enabled, makes onLocation fall
                // back to the last known fix; disabling a provider is ignored.
                if (status == LocationProvider.OUT_OF_SERVICE) {
                    onLocation(null);
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                onLocation(null);
            }
        };

        // Without a Context locationManager stays null, so getLastLocation returns null and the
        // timer releases the callback after 20 seconds.
        if (baseActivityFragment.getContext() != null) {
            locationManager = (LocationManager) baseActivityFragment.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        stop(true);
        super.finalize();
    }

    private void releaseCallback() {
        if (callback != null) {
            callback.onLocationUnavailable(this);
            callback = null;
        }
    }

    private void startLocating() {

        locating = true;
        // If no provider exists, getLastLocation has already cleared locating and released the
        // callback, so the timer posted below only calls stop.
        Location lastLocation = getLastLocation(true);
        if (lastLocation != null) {
            deliverLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            // Updates are requested only when no recent fix was found, so this branch has no
            // listener to remove.
            locating = false;
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (locating) {
                        Location location = getLastLocation(false);
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            deliverLocation(latitude, longitude);
                        } else {
                            releaseCallback();
                        }
                    }
                    // Runs whether or not the timer delivered, so the listener is removed and any
                    // still-waiting callback is reported unavailable.
                    stop(true);
                }
            }, 20000 /* delay in ms */);
        }
    }

    private void deliverLocation(double latitude, double longitude) {
        if (callback != null) {
            callback.onLocationFound(this, latitude, longitude);
            callback = null;
        }
    }

    @Override
    public void start(LocationCallback callback) {
        // A repeat of the same callback, or null while one is held, changes nothing; a different
        // callback replaces the old one, which is told the location is unavailable, and it takes
        // over the running attempt without restarting it.
        if (this.callback == null) {
            this.callback = callback;

            startLocating();
        } else if (this.callback != callback && callback != null) {
            // a different callback was passed, the previous one is released
            this.callback.onLocationUnavailable(this);
            this.callback = callback;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isActive() {
        return callback != null;
    }

    @Override
    public void stop(boolean success) {

        // After a delivery the callback is already null, so releaseCallback reports nothing; it
        // must run before the callback field is cleared, or a waiting caller would never hear
        // back.
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException e) {
                Logger.error(e.getMessage(), e);
            }
        }

        locating = false;
        releaseCallback();
        callback = null;
    }

    private void requestUpdates() throws SecurityException {
        if (locationManager != null) {
            try {
                // A 100 ms minimum interval and 0 m distance; each provider has its own catch so a
                // missing GPS provider still lets network register, while a SecurityException
                // reaches getLastLocation's catch.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0, locationListener);
            } catch (IllegalArgumentException e) {
                Logger.error(e.getMessage(), e);
            }
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0, locationListener);
            } catch (IllegalArgumentException e) {
                Logger.error(e.getMessage(), e);
            }
            // Separate 20 s timer that ends updates whether or not a fix arrived. The callback is
            // left to the timer of startLocating, which falls back to a recent last known fix.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info("timeout for location, remove updates");
                    locationManager.removeUpdates(locationListener);
                }
            }, 20000 /* delay in ms */);
        }
    }

    private void onLocation(Location location) {

        // A null location, from a provider event, is replaced by the last known fix without
        // requesting new updates.
        if (location == null) {
            location = getLastLocation(false);
        }

        if (location != null) {
            // A fix older than a minute is ignored and waiting goes on; a recent one stops updates
            // even when locating is already false.
            if (isRecent(location)) {
                if (locating) {
                    deliverLocation(location.getLatitude(), location.getLongitude());
                }
                stop(true);
            }
        }
    }

    private Location getLastLocation(boolean requestUpdates) {

        if (locationManager == null) {
            return null;
        }

        Location lastLocation = null;

        Criteria highCriteria = new Criteria();
        highCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        // enabledOnly is false, so disabled providers can be named too; both names null means no
        // provider exists at all.
        String highName = locationManager.getBestProvider(highCriteria, false);

        Criteria mediumCriteria = new Criteria();
        mediumCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
        String mediumName = locationManager.getBestProvider(mediumCriteria, false);

        try {

            if (highName == null && mediumName == null) {
                // no provider for this criteria, stop now
                if (locating) {
                    locating = false;
                    releaseCallback();
                }
                return null;
            }

            if (sameProvider(highName, mediumName)) {
                // Equal names need one lookup; otherwise both fixes are fetched and pickBetter
                // chooses between them.
                lastLocation = locationManager.getLastKnownLocation(highName);
            } else {
                Location highLocation = (highName != null) ? locationManager.getLastKnownLocation(highName) : null;
                Location mediumLocation = (mediumName != null) ? locationManager.getLastKnownLocation(mediumName) : null;
                lastLocation = pickBetter(highLocation, mediumLocation);
            }

            if (isRecent(lastLocation)) {
                return lastLocation;
            }

            // Updates are requested only when no recent fix exists and the caller asked for them;
            // the timer path passes false.
            if (requestUpdates) {
                requestUpdates();
            }
        } catch (SecurityException e) {
            Logger.error(e.getMessage(), e);
            // A SecurityException releases the callback and returns null, leaving locating as it
            // was for the timer to clear.
            releaseCallback();
        }

        return null;
    }

    private boolean isRecent(Location location) {
        // we want location younger than 1 min
        return location != null && (System.currentTimeMillis() - location.getTime()) <= (1 * 60 * 1000);
    }

    /**
     * Returns the non-null one if the other is null. If one is more than 60000 ms later than two,
     * one is returned; if more than 60000 ms earlier, two. Otherwise the accuracy radii decide, as
     * one minus two truncated to int: 10 m vs 50 m gives -40, which returns one.
     */
    private Location pickBetter(Location one, Location two) {

        if (two == null) return one;
        if (one == null) return two;

        // more than a minute apart
        boolean moreThanOneMin = (one.getTime() - two.getTime()) > (1 * 60 * 1000);
        boolean lessThanOneMin = (one.getTime() - two.getTime()) < -(1 * 60 * 1000);
        boolean newer = (one.getTime() - two.getTime()) > 0;

        if (moreThanOneMin) {
            return one;
        } else if (lessThanOneMin) {
            return two;
        }

        // Truncation to int makes radii like 10.4 m and 10.0 m count as equal.
        int accuracy = (int) (one.getAccuracy() - two.getAccuracy());
        boolean moreAccurate = accuracy < 0;
        boolean lessAccurate = accuracy > 0;
        boolean tooMuchLessAccurate = accuracy > 200;

        boolean sameProvider = sameProvider(one.getProvider(),
                two.getProvider());

        if (moreAccurate) return one;
        // One newer by 30 s with 60 m against 10 m gives 50: less accurate but within 200, so it
        // is kept only if both fixes share a provider.
        if (newer && !lessAccurate) return one;
        if (newer && !tooMuchLessAccurate && sameProvider) return one;

        return two;
    }

    /**
     * Null-safe equality; two null names count as the same provider.
     */
    private boolean sameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
