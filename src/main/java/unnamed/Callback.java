package unnamed;

import com.android.volley.VolleyError;

/**
 * The outcome of a request.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onError(VolleyError error);
}
