package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.vendors.Vendor;

/**
 * Builds the intents that open the app's screens. Screens are named by class name.
 */
public class IntentFactory {
    private static final String ACTIVITIES = "com.global.foodpanda.android.activities.";

    private static Intent intentFor(Context context, String activity) {
        return new Intent().setClassName(context, ACTIVITIES + activity);
    }

    public static Intent homeIntent(Context context) {
        return intentFor(context, "HomeActivity");
    }

    public static Intent createMainIntent(Activity activity) {
        return homeIntent(activity);
    }

    public static Intent onBoardingIntent(Activity activity) {
        return intentFor(activity, "OnBoardingActivity");
    }

    public static Intent restaurantIntent(Context context) {
        return intentFor(context, "RestaurantActivity");
    }

    /**
     * The restaurant screen of a vendor ("v") in an area ("a").
     */
    public static Intent vendorIntent(Activity activity, Vendor vendor, Area area) {
        return restaurantIntent(activity).putExtra("v", vendor).putExtra("a", area);
    }

    public static Intent orderStatusIntent(Context context) {
        return intentFor(context, "OrderStatusActivity");
    }

    public static Intent checkoutIntent(Context context) {
        return intentFor(context, "CheckoutActivity");
    }

    public static Intent filterIntent(Activity activity) {
        return intentFor(activity, "FilterActivity");
    }

    /**
     * The login screen; titleId is the string resource of its title.
     */
    public static Intent loginIntent(Context context, int titleId) {
        return intentFor(context, "UserLoginActivity").putExtra("TITLE", titleId);
    }

    /**
     * An intent for the given screen class; used through an instance by the chat's pre-chat.
     */
    public Intent create(Context context, Class<?> target) {
        return new Intent(context, target);
    }

    public static boolean isIntentResolvable(PackageManager packageManager, Intent intent) {
        return intent.resolveActivity(packageManager) != null;
    }

    public static boolean canHandle(PackageManager packageManager, Intent intent) {
        return isIntentResolvable(packageManager, intent);
    }
}
