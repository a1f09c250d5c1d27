package unnamed;

import com.android.volley.VolleyError;

/**
 * The outcome of a request, for the callers that name it onResponse.
 */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onError(VolleyError error);
}
