package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.global.foodpanda.android.FoodpandaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts on a deep link: a map that names a screen ("s", see HomeActivity) or carries a deep link
 * URI opens the home screen with its values as extras.
 */
public class DeepLinkHandler {

    public interface DeepLinkCallback {
        void onRequestHandled(boolean consumed);
    }

    /**
     * True when the map was a deep link and the home screen was opened for it; the activity, when
     * it is a DeepLinkCallback, hears that.
     */
    public static boolean handle(HashMap<String, String> deepLink, Activity activity) {
        if (deepLink == null || !(deepLink.containsKey("s") || deepLink.containsKey(DeepLinkParser.EXTRA_DEEP_LINK))) {
            return false;
        }
        Intent intent = IntentFactory.homeIntent(activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, String> entry : deepLink.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        FoodpandaApplication.setPendingDeepLink(null);
        activity.startActivity(intent);
        if (activity instanceof DeepLinkCallback) {
            ((DeepLinkCallback) activity).onRequestHandled(true);
        }
        return true;
    }
}
