package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.OAuthData;
import com.global.foodpanda.android.net.base.ApiError;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's API requests: sends a GET (or, with a body, a JSON POST) through ApiClient,
 * reads the answer with ApiClient's Gson into the request's type and hands it to the Callback or
 * ResponseListener on the main thread. An HTTP 4xx/5xx answer becomes an ApiError. While it runs,
 * the owner's activity counts it (FoodPandaActivity.requestTracker) and hears its end through
 * onRefreshState.
 */
public abstract class ApiRequest<T> {
    protected final Object owner;
    private final Type type;
    private Callback<T> callback;
    private ResponseListener<T> listener;
    private FoodPandaActivity trackedActivity;

    protected ApiRequest(Object owner, Callback<T> callback, Type type) {
        this.owner = owner;
        this.callback = callback;
        this.type = type;
    }

    protected ApiRequest(Object owner, ResponseListener<T> listener, Type type) {
        this.owner = owner;
        this.listener = listener;
        this.type = type;
    }

    protected abstract String getUrl();

    /**
     * The JSON body of a POST; null sends a GET.
     */
    protected Object getBody() {
        return null;
    }

    /**
     * The customer's token when one is stored, for the calls that need a logged-in customer.
     */
    protected Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        OAuthData data = SessionManager.getOAuthData();
        if (data != null && data.getAccessToken() != null) {
            headers.put("Authorization", "Bearer " + data.getAccessToken());
        }
        return headers;
    }

    protected T parse(String json) {
        return ApiClient.getGson().fromJson(json, type);
    }

    /**
     * Runs on the main thread before the result is handed on.
     */
    protected void onResult(T result) {
    }

    /**
     * Runs on the main thread before a failure is handed on.
     */
    protected void onFailure(VolleyError error) {
    }

    /**
     * Hands over a result the app already has, without a request.
     */
    protected void deliver(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    public ApiRequest<T> build() {
        return this;
    }

    public ApiRequest<T> prepare() {
        return this;
    }

    public void run() {
        execute();
    }

    public void send() {
        execute();
    }

    public void execute() {
        trackedActivity = getOwnerActivity();
        if (trackedActivity != null) {
            trackedActivity.requestTracker.onRequestStarted();
        }
        final Object body = getBody();
        Request<T> request = new Request<T>(body == null ? Request.Method.GET : Request.Method.POST, getUrl(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(error);
            }
        }) {
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    return Response.success(parse(new String(response.data, StandardCharsets.UTF_8)), null);
                } catch (RuntimeException e) {
                    return Response.error(new VolleyError(e));
                }
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.statusCode >= 400) {
                    return new ApiError(error.networkResponse);
                }
                return error;
            }

            @Override
            protected void deliverResponse(T response) {
                deliverSuccess(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return ApiRequest.this.getHeaders();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body == null ? null : ApiClient.getGson().toJson(body).getBytes(StandardCharsets.UTF_8);
            }
        };
        request.setShouldCache(false);
        ApiClient.obtain().send(request);
    }

    private void deliverSuccess(T result) {
        onResult(result);
        deliver(result);
        finished(true, 200);
    }

    private void deliverError(VolleyError error) {
        Logger.log("ApiRequest", getUrl() + " " + error);
        onFailure(error);
        if (callback != null) {
            callback.onError(error);
        }
        if (listener != null) {
            listener.onError(error);
        }
        finished(false, error.networkResponse == null ? 0 : error.networkResponse.statusCode);
    }

    private void finished(boolean success, int code) {
        if (trackedActivity != null) {
            trackedActivity.onRefreshState(success, code);
        }
    }

    private FoodPandaActivity getOwnerActivity() {
        Activity activity = null;
        if (owner instanceof Activity) {
            activity = (Activity) owner;
        } else if (owner instanceof Fragment) {
            activity = ((Fragment) owner).getActivity();
        }
        return activity instanceof FoodPandaActivity ? (FoodPandaActivity) activity : null;
    }
}
