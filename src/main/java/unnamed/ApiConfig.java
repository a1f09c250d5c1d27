package unnamed;

import com.global.foodpanda.android.FoodpandaApplication;

import java.util.Locale;

/**
 * Where the API of the stored country lives: host + "/api/" + country code.
 */
public class ApiConfig {
    public static String getBaseUrl() {
        String code = API.getCountryCode();
        return FoodpandaApplication.getConfigBaseUrl() + "/api/" + (code == null ? "" : code.toLowerCase(Locale.US));
    }

    public static String getOAuthStorageKey() {
        return "oauth_" + API.getCountryCode();
    }
}
