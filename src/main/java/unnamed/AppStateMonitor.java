package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

import com.global.foodpanda.android.FoodpandaApplication;

/**
 * Watches the application's activities: how many exist now.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Hears the end of requests (onRefreshState) and server failures.
     */
    public interface AppStateListener {
        void onRefreshState(boolean isSuccess, int responseCode);

        void onServerError(boolean isGraphQL, int errorCode);
    }

    private int activityCount;

    public static AppStateMonitor getInstance() {
        return FoodpandaApplication.getInstance().getStateMonitor();
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
