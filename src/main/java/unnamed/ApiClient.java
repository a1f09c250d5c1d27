package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.global.foodpanda.android.FoodpandaApplication;
import com.google.gson.Gson;

/**
 * Sends the app's requests through SessionManager's client and holds the Gson that reads and
 * writes every JSON body (keys are the models' field names). It exists from the first request on.
 */
public class ApiClient {
    private static final Gson gson = new Gson();
    private static ApiClient instance;

    private final Context context;

    private ApiClient(Context context) {
        this.context = context;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * The client of this application, or null before its first request.
     */
    public static ApiClient getInstance() {
        if (instance != null && instance.context == FoodpandaApplication.getAppContext()) {
            return instance;
        }
        return null;
    }

    static ApiClient obtain() {
        if (getInstance() == null) {
            instance = new ApiClient(FoodpandaApplication.getAppContext());
        }
        return instance;
    }

    void send(Request<?> request) {
        SessionManager.getClient().add(request);
    }
}
