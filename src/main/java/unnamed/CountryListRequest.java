/*
 * Requests the country list for the production environment and the app brand, and unwraps the
 * paged response into its items.
 */
package unnamed;

import android.app.Activity;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.data.models.Country;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Loads the countries the app serves (ApiUrls.mobileCountriesUrl).
 */
public class CountryListRequest extends ApiRequest<ArrayList<Country>> {
    /**
     * These fill the format's first two arguments, and the brand fills the third, in that order.
     */
    private static final String ENVIRONMENT = "production";
    private static final String VERSION = "1.0";

    public CountryListRequest(Activity activity, Callback<ArrayList<Country>> callback) {
        super(activity, callback, new TypeToken<ApiResponse<Country>>() {}.getType());
    }

    public CountryListRequest(Activity activity, ResponseListener<ArrayList<Country>> listener) {
        super(activity, listener, new TypeToken<ApiResponse<Country>>() {}.getType());
    }

    @Override
    protected String getUrl() {
        return String.format(ApiUrls.mobileCountriesUrl, ENVIRONMENT, VERSION, FoodpandaApplication.getBrand());
    }

    @Override
    protected ArrayList<Country> parse(String json) {
        ApiResponse<Country> response = ApiClient.getGson().fromJson(json, new TypeToken<ApiResponse<Country>>() {}.getType());
        // A null response, such as one parsed from an empty body, gives a null list rather than
        // throwing.
        return response == null ? null : response.getItems();
    }
}
