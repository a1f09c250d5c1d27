/*
 * Adapts sources that report through start to the LocationHelper contract. requestLocation starts
 * the source with a callback that passes a fix on unchanged and turns onLocationUnavailable into
 * onLocationCancelled.
 */
package unnamed;

/**
 * A LocationHelper that gives one result per start: a fix or onLocationUnavailable.
 */
public abstract class LocationSource extends LocationHelper {

    public interface LocationCallback {
        void onLocationFound(LocationSource source, double latitude, double longitude);

        void onLocationUnavailable(LocationSource source);
    }

    protected LocationSource(BaseActivityFragment fragment) {
    }

    public abstract void start(LocationCallback callback);

    public abstract void release();

    public abstract boolean isActive();

    public abstract void stop(boolean success);

    @Override
    public void requestLocation(final LocationHelper.LocationCallback callback, boolean showSettings) {
        start(new LocationCallback() {
            @Override
            public void onLocationFound(LocationSource source, double latitude, double longitude) {
                callback.onLocationFound(source, latitude, longitude);
            }

            @Override
            public void onLocationUnavailable(LocationSource source) {
                callback.onLocationCancelled();
            }
        });
    }
}
