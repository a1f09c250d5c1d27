/*
 * Requests the services URL and parses the body with the app's Gson as an ApiResponse of
 * FooterInfo, handing its items list to the listener.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Loads the services of the services screen (GET /services) and hands on their list.
 */
public class JumiaServicesRequest extends ApiRequest<ArrayList<FooterInfo>> {

    /**
     * Built once and shared by the constructor and parse, so both describe the same wrapper type.
     */
    private static final Type PAGE = new TypeToken<ApiResponse<FooterInfo>>() {}.getType();

    public JumiaServicesRequest(ResponseListener<ArrayList<FooterInfo>> listener, Object owner) {
        super(owner, listener, PAGE);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getServicesUrl();
    }

    @Override
    protected ArrayList<FooterInfo> parse(String json) {
        ApiResponse<FooterInfo> response = ApiClient.getGson().fromJson(json, PAGE);
        return response.getItems();
    }
}
