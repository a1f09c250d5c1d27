package unnamed;

import com.global.foodpanda.android.data.models.CountryLocalData;

/**
 * The stored country the API calls are for.
 */
public class API {
    public static String getCountryCode() {
        CountryLocalData data = AppPreferences.getCountryLocalData();
        return data.getCountry() == null ? null : data.getCountry().getCode();
    }
}
