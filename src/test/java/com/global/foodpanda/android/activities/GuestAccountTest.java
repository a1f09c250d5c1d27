/*
 * Places a guest order and then uses the account offer shown after it. It creates an account with
 * the order's email and a password, proves the account exists by logging in against the test API,
 * shows that a second creation for the same email is refused, and then leaves through skip. All
 * setup is inline: the API, the country, the configuration, a cleared cart, a cash-only vendor and
 * two units of one product.
 */
package com.global.foodpanda.android.activities;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuestAccountTest {

    /**
     * Returns only the HTTP status of a password-grant token request. getResponseCode gives the
     * code for failures too instead of throwing, so 200 means the email and password were
     * accepted.
     */
    private static int logIn(String email, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.host") + "/api/sg/oauth2/token").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("grant_type=password&username=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        return connection.getResponseCode();
    }

    @Test
    public void guestCreatesAnAccountWithTheOrdersEmailThenSkips() throws Exception {
        TestApi.start();
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        AppPreferences.getCountryLocalData().setConfiguration(new ApiConfiguration());
        ShoppingCart.clear();
        ShoppingCart.getInstance().setVendor(ApiClient.getGson().fromJson("{\"id\":6,\"name\":\"Noodle Bar\",\"paymentTypes\":[{\"code\":\"cash\",\"title\":\"Cash\"}]}", Vendor.class));
        LocalShoppingCartProduct line = new LocalShoppingCartProduct();
        line.setProduct(ApiClient.getGson().fromJson("{\"id\":6001,\"name\":\"Wonton noodles\",\"variations\":[{\"id\":60011,\"price\":6.5}]}", Product.class));
        line.setVariation(line.getProduct().getDefaultVariation());
        line.setQuantity(2);
        ShoppingCart.getInstance().addProduct(line);

        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        // Two units at 6.50 make 13.00 of food; the test waits for the place order button to
        // become enabled rather than checking it at once.
        TestApi.waitFor(() -> activity.findViewById(R.id.checkout_place_order).isEnabled());
        ((EditText) activity.findViewById(R.id.checkout_email)).setText("new.guest@example.com");
        activity.findViewById(R.id.checkout_place_order).performClick();
        // The account offer appears only after the order reply has arrived.
        TestApi.waitFor(() -> activity.findViewById(R.id.createAccountView) != null);

        // Held in one variable because both creation results are read from this same message view.
        final TextView message = activity.findViewById(R.id.guest_message);
        ((EditText) activity.findViewById(R.id.guest_password)).setText("noodles1");
        activity.findViewById(R.id.guest_create_account).performClick();
        TestApi.waitFor(() -> activity.getString(R.string.GUEST_ACCOUNT_CREATED).equals(message.getText().toString()));
        // A login with the new password succeeds, so the account exists on the server and was not
        // only reported as created.
        assertEquals(200, logIn("new.guest@example.com", "noodles1"));

        // The email has an account now: a second one is refused.
        activity.findViewById(R.id.guest_create_account).performClick();
        TestApi.waitFor(() -> activity.getString(R.string.GUEST_ACCOUNT_FAILED).equals(message.getText().toString()));

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.skip).performClick();
        // The finish caused by skip is checked only after the main looper's queued tasks have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
