package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Talks to other apps: the separate food app, and the parameters sent along to partners.
 */
public class ExternalAppHelper {
    private static final String FOOD_APP_PACKAGE = "com.example.mealapp";

    public static Intent getFoodAppIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(FOOD_APP_PACKAGE);
    }

    public static boolean canResolve(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return canResolve(context, intent);
    }

    /**
     * The logged-in customer's id, or null.
     */
    public static String getCustomerId() {
        return AppPreferences.isLoggedIn() ? AppPreferences.getInstance().getCustomerId() : null;
    }

    /**
     * Adds the country and, when logged in, the customer to the parameters.
     */
    public static HashMap<String, String> addDefaultParams(HashMap<String, String> params, String countryCode) {
        params.put("country_code", countryCode);
        String customerId = getCustomerId();
        if (customerId != null) {
            params.put("customer_id", customerId);
        }
        return params;
    }
}
