package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.OAuthData;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.OrderStatusLoggedOutFragment;
import unnamed.SessionManager;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {
    private CheckoutActivity activity;

    @Before
    public void setUp() {
        TestApi.start();
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        AppPreferences.getCountryLocalData().setConfiguration(new ApiConfiguration());
        ShoppingCart.clear();
        // Noodle Bar: minimum order 8.00, delivery 2.00
        ShoppingCart.getInstance().setVendor(ApiClient.getGson().fromJson("{\"id\":6,\"name\":\"Noodle Bar\",\"paymentTypes\":["
                + "{\"code\":\"cash\",\"title\":\"Cash\"},{\"code\":\"directpay_card\",\"title\":\"Card\"}]}", Vendor.class));
    }

    @After
    public void logOut() {
        SessionManager.setOAuthData(null);
    }

    private static void logIn() throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(System.getProperty("api.host") + "/api/sg/oauth2/token").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write("grant_type=password&username=test@example.com&password=secret1".getBytes("UTF-8"));
        String json = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        SessionManager.setOAuthData(ApiClient.getGson().fromJson(json, OAuthData.class));
    }

    private void addNoodles(int quantity) {
        LocalShoppingCartProduct line = new LocalShoppingCartProduct();
        line.setProduct(ApiClient.getGson().fromJson("{\"id\":6001,\"name\":\"Wonton noodles\",\"variations\":[{\"id\":60011,\"price\":6.5}]}", Product.class));
        line.setVariation(line.getProduct().getDefaultVariation());
        line.setQuantity(quantity);
        ShoppingCart.getInstance().addProduct(line);
    }

    private void start() {
        activity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        final RecyclerView lines = (RecyclerView) activity.findViewById(R.id.checkout_cart_list);
        TestApi.waitFor(() -> lines.getAdapter().getItemCount() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void placeAsGuest() {
        ((EditText) activity.findViewById(R.id.checkout_email)).setText("guest@example.com");
        activity.findViewById(R.id.checkout_place_order).performClick();
    }

    @Test
    public void belowMinimumOrderCannotBePlaced() {
        addNoodles(1);
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkout_minimum_order).getVisibility());
        assertFalse(activity.findViewById(R.id.checkout_place_order).isEnabled());

        // a tap on the line takes one off: an empty cart leaves checkout
        ((RecyclerView) activity.findViewById(R.id.checkout_cart_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guestOrderIsPlacedAndOffersAnAccount() {
        addNoodles(2);
        start();
        assertTrue(text(R.id.checkout_total).endsWith("15.00"));
        assertTrue(activity.findViewById(R.id.checkout_place_order).isEnabled());
        placeAsGuest();
        TestApi.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.checkout_container) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.checkout_container) instanceof OrderStatusLoggedOutFragment);
        assertTrue(ShoppingCart.getInstance().isEmpty());
        assertEquals(6, ShoppingCart.getInstance().getVendor().getId());
        assertEquals("guest@example.com", ((TextView) activity.findViewById(R.id.guest_email)).getText().toString());
    }

    @Test
    public void deliveryAddressIsSavedWithTheChosenArea() {
        AppPreferences.getCountryLocalData().setArea(ApiClient.getGson().fromJson("{\"id\":101,\"name\":\"Orchard\"}", Area.class));
        addNoodles(2);
        start();
        ((EditText) activity.findViewById(R.id.checkout_address)).setText("1 Orchard Road");
        placeAsGuest();
        TestApi.waitFor(() -> AppPreferences.getSavedAddress() != null);
        assertEquals("1 Orchard Road", AppPreferences.getSavedAddress().getLabel());
        assertEquals(101, AppPreferences.getSavedAddress().getArea().getId());
    }

    @Test
    public void newCardNumberMustPassTheCheck() {
        addNoodles(2);
        start();
        ((RadioGroup) activity.findViewById(R.id.checkout_payment_types)).check(2);
        ((EditText) activity.findViewById(R.id.checkout_card_number)).setText("4111 1111 1111 1112");
        placeAsGuest();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.CHECKOUT_CARD_INVALID), text(R.id.checkout_error));
        assertFalse(ShoppingCart.getInstance().isLocked());
    }

    @Test
    public void voucherTakesItsDiscountAndAnUnknownOneIsRefused() {
        addNoodles(2);
        start();
        ((EditText) activity.findViewById(R.id.checkout_voucher)).setText("WELCOME10");
        activity.findViewById(R.id.checkout_voucher_apply).performClick();
        TestApi.waitFor(() -> text(R.id.checkout_total).endsWith("13.70"));

        ((EditText) activity.findViewById(R.id.checkout_voucher)).setText("NOPE");
        activity.findViewById(R.id.checkout_voucher_apply).performClick();
        TestApi.waitFor(() -> activity.findViewById(R.id.checkout_error).getVisibility() == View.VISIBLE);
        assertTrue(text(R.id.checkout_error).contains("NOPE"));
        TestApi.waitFor(() -> text(R.id.checkout_total).endsWith("15.00"));
    }

    @Test
    public void customerOrderOpensItsStatus() throws Exception {
        logIn();
        addNoodles(2);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.checkout_guest_fields).getVisibility());
        assertTrue(activity.findViewById(R.id.checkout_address).isShown());
        activity.findViewById(R.id.checkout_place_order).performClick();
        TestApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.global.foodpanda.android.activities.OrderStatusActivity", status.getComponent().getClassName());
        assertNotNull(status.getStringExtra("oc"));
        assertTrue(status.getStringExtra("oc").startsWith("sg-"));
        assertEquals(status.getStringExtra("oc"), AppPreferences.getLastOrder().getOrderCode());
        assertTrue(activity.isFinishing());
    }
}
