package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.global.foodpanda.android.FoodpandaApplication;

/**
 * Remembers whether the express delivery rules were shown: they are shown once, in a country
 * with an express guarantee.
 */
public class ExpressRulesSettings {
    private static final String PREFERENCES = "express_rules";
    private static final String KEY_SHOWN = "shown";

    /**
     * True the first time only; the rules count as shown from then on.
     */
    public static boolean shouldShow() {
        if (AppPreferences.getInstance().getCountryConfig() == null
                || !AppPreferences.getInstance().getCountryConfig().hasExpressGuarantee()) {
            return false;
        }
        SharedPreferences preferences = FoodpandaApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_SHOWN, false)) {
            return false;
        }
        preferences.edit().putBoolean(KEY_SHOWN, true).apply();
        return true;
    }
}
