/*
 * Builds a reverse-geocoding request for one latitude and longitude, with the response parsed as
 * ApiResponse of ReverseResponse through a Gson type token. The two constructors differ only in
 * the kind of result handler they pass to ApiRequest.
 */
package unnamed;

import com.global.foodpanda.android.data.models.reverseGeocoding.ReverseResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Finds the place nearest to a position (GET /areas/geocoding_reverse), at most one.
 */
public class ReverseGeocodeRequest extends ApiRequest<ApiResponse<ReverseResponse>> {

    private final double latitude;
    private final double longitude;

    public ReverseGeocodeRequest(double latitude, double longitude, Object owner, Callback<ApiResponse<ReverseResponse>> callback) {
        // The anonymous TypeToken subclass keeps the full generic type that erasure would lose, so
        // the nested response type can be parsed.
        super(owner, callback, new TypeToken<ApiResponse<ReverseResponse>>() {}.getType());
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public ReverseGeocodeRequest(double latitude, double longitude, Object owner, ResponseListener<ApiResponse<ReverseResponse>> listener) {
        super(owner, listener, new TypeToken<ApiResponse<ReverseResponse>>() {}.getType());
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getReverseGeocodingUrl(latitude, longitude, true);
    }
}
