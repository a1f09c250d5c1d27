/*
 * Registers for the whole application's activity lifecycle callbacks as soon as it is constructed.
 * It keeps only a weak handle on the last resumed activity, so getActivity gives null between a
 * pause and the next resume, or once that activity is collected. Only the resume and pause
 * callbacks do anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in front (the last one resumed and not paused since), where the chat's
 * minimized view can show.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private ActivityRef<Activity> current = ActivityRef.empty();

    public ActivityTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = ActivityRef.of(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The handle is cleared only when the paused activity is the tracked one. A late pause of
        // an older activity, after a newer one has resumed, leaves the newer one in place.
        if (current.get() == activity) {
            current = ActivityRef.empty();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
