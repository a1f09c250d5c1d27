package unnamed;

import com.global.foodpanda.android.data.models.City;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Loads the cities of the country (GET /cities) and hands on their list.
 */
public class CityLoadTask extends ApiRequest<ArrayList<City>> {

    public CityLoadTask(Object owner, ResponseListener<ArrayList<City>> listener) {
        super(owner, listener, new TypeToken<ApiResponse<City>>() {}.getType());
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getCitiesUrl();
    }

    @Override
    protected ArrayList<City> parse(String json) {
        ApiResponse<City> response = ApiClient.getGson().fromJson(json, new TypeToken<ApiResponse<City>>() {}.getType());
        return response.getItems();
    }
}
