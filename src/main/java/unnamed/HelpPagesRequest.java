/*
 * Requests the CMS URL and parses the body with the app's Gson as an ApiResponse of HelpPage,
 * handing the response's items list to the callback.
 */
package unnamed;

import com.global.foodpanda.android.data.models.HelpPage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Loads the help pages (GET /cms) and hands on their list.
 */
public class HelpPagesRequest extends ApiRequest<ArrayList<HelpPage>> {

    public HelpPagesRequest(Object owner, Callback<ArrayList<HelpPage>> callback) {
        // The superclass gets the same ApiResponse wrapper type that parse reads.
        super(owner, callback, new TypeToken<ApiResponse<HelpPage>>() {}.getType());
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getCmsUrl();
    }

    @Override
    protected ArrayList<HelpPage> parse(String json) {
        ApiResponse<HelpPage> response = ApiClient.getGson().fromJson(json, new TypeToken<ApiResponse<HelpPage>>() {}.getType());
        return response.getItems();
    }
}
