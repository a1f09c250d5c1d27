/*
 * Requests the city list and unwraps the paged response into the plain list of its items.
 */
package unnamed;

import com.global.foodpanda.android.data.models.City;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Loads the cities of the country (GET /cities) and hands on their list.
 */
public class CityLoadTask extends ApiRequest<ArrayList<City>> {

    /**
     * This full generic type, built once, lets Gson fill ApiResponse with City items rather than
     * untyped maps; both the base class and parse use it.
     */
    private static final Type PAGE = new TypeToken<ApiResponse<City>>() {}.getType();

    public CityLoadTask(Object owner, ResponseListener<ArrayList<City>> listener) {
        super(owner, listener, PAGE);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getCitiesUrl();
    }

    @Override
    protected ArrayList<City> parse(String json) {
        ApiResponse<City> response = ApiClient.getGson().fromJson(json, PAGE);
        return response.getItems();
    }
}
