package unnamed;

import android.content.Context;

import com.global.foodpanda.android.FoodpandaApplication;

/**
 * Remembers whether the user rated the app.
 */
public class AppRateHelper {

    private static final String PREFS = "app_rate";
    private static final String KEY_RATED = "rated";

    public static boolean wasRated() {
        return FoodpandaApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_RATED, false);
    }

    public static void setRated() {
        FoodpandaApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, true).apply();
    }
}
