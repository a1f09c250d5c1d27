package unnamed;

import com.global.foodpanda.android.data.models.Area;
import com.google.gson.reflect.TypeToken;

/**
 * Loads one area by its id (GET /areas/geocoding?area_id=), as a list of at most one.
 */
public class AreaRequest extends ApiRequest<ApiResponse<Area>> {

    private final Area area;

    public AreaRequest(Area area, Object owner, Callback<ApiResponse<Area>> callback) {
        super(owner, callback, new TypeToken<ApiResponse<Area>>() {}.getType());
        this.area = area;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getAreaGeocodingUrl(area);
    }
}
