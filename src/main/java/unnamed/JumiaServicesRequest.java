package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Loads the services of the services screen (GET /services) and hands on their list.
 */
public class JumiaServicesRequest extends ApiRequest<ArrayList<FooterInfo>> {

    public JumiaServicesRequest(ResponseListener<ArrayList<FooterInfo>> listener, Object owner) {
        super(owner, listener, new TypeToken<ApiResponse<FooterInfo>>() {}.getType());
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getServicesUrl();
    }

    @Override
    protected ArrayList<FooterInfo> parse(String json) {
        ApiResponse<FooterInfo> response = ApiClient.getGson().fromJson(json, new TypeToken<ApiResponse<FooterInfo>>() {}.getType());
        return response.getItems();
    }
}
