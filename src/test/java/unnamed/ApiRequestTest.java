/*
 * Checks that a configuration request answered with an error reaches onError as an ApiError with
 * the server's exception type and HTTP status, and that no configuration is stored for the
 * country.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.net.base.ApiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Test
    public void errorAnswerBecomesApiErrorAndStoresNothing() {
        TestApi.start();
        // The country code zz is used both here and as the request's argument; the assertions
        // expect the stub API to answer it with a 404.
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"zz\"}", Country.class));
        final AtomicReference<VolleyError> failure = new AtomicReference<>();
        new ConfigRequest(null, new Callback<ApiConfiguration>() {
            @Override
            public void onSuccess(ApiConfiguration result) {
            }

            @Override
            public void onError(VolleyError error) {
                failure.set(error);
            }
        }, false, "zz").setForceRefresh(true).execute();
        // Idles the main looper between polls so the callback can be delivered; fails after ten
        // seconds.
        TestApi.waitFor(() -> failure.get() != null);

        assertTrue(failure.get() instanceof ApiError);
        assertEquals("ApiObjectDoesNotExistException", ((ApiError) failure.get()).getExceptionType());
        assertEquals(404, failure.get().networkResponse.statusCode);
        assertNull(AppPreferences.getCountryLocalData().getConfiguration());
    }
}
