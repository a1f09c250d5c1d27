package unnamed;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Opens a session with the API of the stored country; the answer (a flat map of strings) is
 * kept with the country data.
 */
public class SessionRequest extends ApiRequest<HashMap<String, String>> {
    public SessionRequest(Callback<HashMap<String, String>> callback, Activity activity) {
        super(activity, callback, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    @Override
    protected String getUrl() {
        return ApiUrls.appendPath("/session");
    }

    @Override
    protected void onResult(HashMap<String, String> result) {
        AppPreferences.getCountryLocalData().setSession(result);
    }
}
