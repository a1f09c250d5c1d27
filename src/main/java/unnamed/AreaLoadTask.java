package unnamed;

import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;
import com.google.gson.reflect.TypeToken;

/**
 * Loads the areas of a city (GET /areas/geocoding?city_id=).
 */
public class AreaLoadTask extends ApiRequest<ApiResponse<Area>> {

    private final City city;

    public AreaLoadTask(City city, Object owner, ResponseListener<ApiResponse<Area>> listener) {
        super(owner, listener, new TypeToken<ApiResponse<Area>>() {}.getType());
        this.city = city;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getAreasGeocodingUrl(city);
    }
}
