/*
 * Drives CheckoutActivity under Robolectric against the test API that setUp starts, placing orders
 * both as a guest and as a logged-in customer. The cart, the country data and the session are
 * process-wide singletons, so setUp resets the country, the configuration and the cart, and the
 * @After method clears the login; this keeps each test independent of the others. Each test fills
 * the cart first and then calls start, which opens the screen and waits for its cart list. Tests
 * that use logIn call it before start. Asynchronous results are checked through TestApi.waitFor
 * with a condition rather than a single assertion.
 */
package com.global.foodpanda.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
        // Only the country code is set; the same code is the path segment that post uses and the
        // prefix expected on order codes.
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        AppPreferences.getCountryLocalData().setConfiguration(new ApiConfiguration());
        // Clears any lines left by an earlier test; the vendor is set again right after.
        ShoppingCart.clear();
        // Noodle Bar: minimum order 8.00, delivery 2.00
        ShoppingCart.getInstance().setVendor(ApiClient.getGson().fromJson("{\"id\":6,\"name\":\"Noodle Bar\",\"paymentTypes\":["
                + "{\"code\":\"cash\",\"title\":\"Cash\"},{\"code\":\"directpay_card\",\"title\":\"Card\"}]}", Vendor.class));
    }

    /**
     * Logs out after every test, so a customer session from one test doesn't turn the next test's
     * checkout into a customer checkout.
     */
    @After
    public void logOut() {
        SessionManager.setOAuthData(null);
    }

    /**
     * Sends a raw POST to the host named by the api.host system property, under /api/sg, and
     * returns the whole response body. The "\\A" delimiter makes the Scanner read the stream as a
     * single token. A non-success status makes getInputStream throw, which fails the calling test.
     */
    private static String post(String path, String body) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(System.getProperty("api.host") + "/api/sg" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        return new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Uses the password grant of the token endpoint and stores the parsed token in SessionManager;
     * the credentials go into the body as given.
     */
    private static void logIn(String email, String password) throws Exception {
        String json = post("/oauth2/token", "grant_type=password&username=" + email + "&password=" + password);
        SessionManager.setOAuthData(ApiClient.getGson().fromJson(json, OAuthData.class));
    }

    /**
     * Adds one cart line of product 6001 in its only variation at 6.50. Two units make 13.00 of
     * food, above the 8.00 minimum; one unit makes 6.50, below it.
     */
    private void addNoodles(int quantity) {
        LocalShoppingCartProduct line = new LocalShoppingCartProduct();
        line.setProduct(ApiClient.getGson().fromJson("{\"id\":6001,\"name\":\"Wonton noodles\",\"variations\":[{\"id\":60011,\"price\":6.5}]}", Product.class));
        line.setVariation(line.getProduct().getDefaultVariation());
        line.setQuantity(quantity);
        ShoppingCart.getInstance().addProduct(line);
    }

    /**
     * setup() takes the activity through create, start and resume. The wait ends once the cart
     * list adapter holds at least one line, so the cart must already be filled when this is
     * called.
     */
    private void start() {
        activity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        final RecyclerView lines = (RecyclerView) activity.findViewById(R.id.checkout_cart_list);
        TestApi.waitFor(() -> lines.getAdapter().getItemCount() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills in only the guest email before tapping place order; other fields keep whatever the
     * test has typed.
     */
    private void placeAsGuest() {
        ((EditText) activity.findViewById(R.id.checkout_email)).setText("guest@example.com");
        activity.findViewById(R.id.checkout_place_order).performClick();
    }

    /**
     * One line at 6.50 is under the 8.00 minimum, so the minimum-order notice shows and the place
     * order button is disabled.
     */
    @Test
    public void belowMinimumOrderCannotBePlaced() {
        addNoodles(1);
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkout_minimum_order).getVisibility());
        assertFalse(activity.findViewById(R.id.checkout_place_order).isEnabled());

        // a tap on the line takes one off: an empty cart leaves checkout
        ((RecyclerView) activity.findViewById(R.id.checkout_cart_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Taking off the only unit leaves the cart empty, which finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guestOrderIsPlacedAndOffersAnAccount() {
        addNoodles(2);
        start();
        // Two units at 6.50 make 13.00, and the 2.00 delivery brings the total to 15.00; endsWith
        // ignores the currency shown in front.
        assertTrue(text(R.id.checkout_total).endsWith("15.00"));
        assertTrue(activity.findViewById(R.id.checkout_place_order).isEnabled());
        placeAsGuest();
        // The order reply arrives asynchronously, so the container stays empty until it does.
        TestApi.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.checkout_container) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.checkout_container) instanceof OrderStatusLoggedOutFragment);
        // The placed order empties the cart but keeps vendor 6 in it.
        assertTrue(ShoppingCart.getInstance().isEmpty());
        assertEquals(6, ShoppingCart.getInstance().getVendor().getId());
        // The email typed for the guest order is carried over to the logged-out status page.
        assertEquals("guest@example.com", ((TextView) activity.findViewById(R.id.guest_email)).getText().toString());
    }

    @Test
    public void deliveryAddressIsSavedWithTheChosenArea() {
        // The area is set before the screen opens; the saved address is expected to carry this
        // area, while its label comes from the typed text.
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
        // The card error is expected once the main looper's queued tasks have run, with no waitFor
        // on the API.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.CHECKOUT_CARD_INVALID), text(R.id.checkout_error));
        // After the rejected attempt the cart is unlocked again, so the number can be corrected
        // and the order retried.
        assertFalse(ShoppingCart.getInstance().isLocked());
    }

    @Test
    public void voucherTakesItsDiscountAndAnUnknownOneIsRefused() {
        addNoodles(2);
        start();
        ((EditText) activity.findViewById(R.id.checkout_voucher)).setText("WELCOME10");
        activity.findViewById(R.id.checkout_voucher_apply).performClick();
        // 13.70 is 1.30 below 15.00, which equals ten percent of the 13.00 of food.
        TestApi.waitFor(() -> text(R.id.checkout_total).endsWith("13.70"));

        ((EditText) activity.findViewById(R.id.checkout_voucher)).setText("NOPE");
        activity.findViewById(R.id.checkout_voucher_apply).performClick();
        TestApi.waitFor(() -> activity.findViewById(R.id.checkout_error).getVisibility() == View.VISIBLE);
        assertTrue(text(R.id.checkout_error).contains("NOPE"));
        // After the refused code the total is back at 15.00, so the earlier discount no longer
        // applies.
        TestApi.waitFor(() -> text(R.id.checkout_total).endsWith("15.00"));
    }

    @Test
    public void customerOrderOpensItsStatus() throws Exception {
        logIn("test@example.com", "secret1");
        addNoodles(2);
        start();
        // A logged-in customer gets no guest fields, but the address field is still shown.
        assertEquals(View.GONE, activity.findViewById(R.id.checkout_guest_fields).getVisibility());
        assertTrue(activity.findViewById(R.id.checkout_address).isShown());
        activity.findViewById(R.id.checkout_place_order).performClick();
        // peek leaves the intent queued; get, on the next line, takes it off the queue.
        TestApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.global.foodpanda.android.activities.OrderStatusActivity", status.getComponent().getClassName());
        assertNotNull(status.getStringExtra("oc"));
        // The order code starts with the country code and must match the last order stored in
        // AppPreferences.
        assertTrue(status.getStringExtra("oc").startsWith("sg-"));
        assertEquals(status.getStringExtra("oc"), AppPreferences.getLastOrder().getOrderCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLineSwipedAwayLeavesTheCartAndAnEmptiedCartLeavesCheckout() {
        addNoodles(2);
        start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.checkout_cart_list);
        // The test tracks the translation of the row's foreground view to see the swipe in
        // progress.
        View foreground = list.getChildAt(0).findViewById(R.id.foreground_view);
        float y = list.getChildAt(0).getY() + 10;
        long t = SystemClock.uptimeMillis();
        // The gesture starts 5 px from the left edge and 10 px below the top of the first row;
        // every event shares the down time t.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Moves in 20 px steps (5, 25, 45 and on to the last value under the list width), with
        // event times rising by the same amount, so the gesture reads as a steady drag to the
        // right.
        for (int x = 5; x < list.getWidth(); x += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // the next frame draws the row's foreground moved along
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(foreground.getTranslationX() > 0);
        // Lifting at the full width completes the swipe and removes the line. With the only line
        // gone the cart is empty and the activity finishes.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + list.getWidth(), MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        TestApi.waitFor(() -> activity.isFinishing());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(ShoppingCart.getInstance().isEmpty());
    }

    @Test
    public void newCardIsSavedPaysAndIsListedAtTheNextCheckout() throws Exception {
        logIn("test@example.com", "secret1");
        addNoodles(2);
        start();
        ((RadioGroup) activity.findViewById(R.id.checkout_payment_types)).check(2);
        ((EditText) activity.findViewById(R.id.checkout_card_number)).setText("5555 5555 5555 4444");
        activity.findViewById(R.id.checkout_place_order).performClick();
        // The first order is complete once the activity finishes, and no error may be left
        // showing.
        TestApi.waitFor(() -> activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.checkout_error).getVisibility());

        // The order emptied the cart, so a new line is needed for start's wait. One unit is
        // enough, since this checkout only lists the saved cards and places nothing.
        addNoodles(1);
        start();
        ((RadioGroup) activity.findViewById(R.id.checkout_payment_types)).check(2);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.checkout_payment_items);
        // The saved card is expected as the last item of the card list, named by its last four
        // digits, 4444.
        TestApi.waitFor(() -> cards.getChildCount() > 0 && "Card ending 4444".equals(((TextView)
                cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.item_name)).getText().toString()));
    }

    @Test
    public void customerWithAnUnverifiedNumberIsVerifiedBeforeTheOrder() throws Exception {
        // Registers a new customer with a mobile number. Placing an order is then expected to ask
        // for SMS verification first.
        post("/customers", "email=sms@example.com&password=secret9&mobileNumber=6598765432");
        logIn("sms@example.com", "secret9");
        addNoodles(2);
        start();
        activity.findViewById(R.id.checkout_place_order).performClick();
        TestApi.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent sms = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SmsVerificationActivity.class.getName(), sms.getComponent().getClassName());
        // Robolectric also records an activity started for result in the plain started list, so
        // this takes the same SMS intent off that queue. Without it, the later peek for the status
        // activity would find the SMS intent instead.
        shadowOf(activity).getNextStartedActivity();

        // Cancelling the verification places no order and unlocks the cart again.
        shadowOf(activity).receiveResult(sms, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShoppingCart.getInstance().isLocked());
        // A successful verification goes on to place the order, which opens its status screen.
        shadowOf(activity).receiveResult(sms, Activity.RESULT_OK, null);
        TestApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OrderStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voucherAtAVendorThatTakesNoneAndAnAccountWithoutPasswordAreRefused() {
        // Curry House takes no vouchers
        ShoppingCart.getInstance().setVendor(ApiClient.getGson().fromJson("{\"id\":3,\"paymentTypes\":[{\"code\":\"cash\",\"title\":\"Cash\"}]}", Vendor.class));
        // The line is built by hand because addNoodles only adds product 6001.
        LocalShoppingCartProduct line = new LocalShoppingCartProduct();
        line.setProduct(ApiClient.getGson().fromJson("{\"id\":3002,\"name\":\"Dal\",\"variations\":[{\"id\":30021,\"price\":6.0}]}", Product.class));
        line.setVariation(line.getProduct().getDefaultVariation());
        line.setQuantity(2);
        ShoppingCart.getInstance().addProduct(line);
        start();
        ((EditText) activity.findViewById(R.id.checkout_voucher)).setText("WELCOME10");
        activity.findViewById(R.id.checkout_voucher_apply).performClick();
        TestApi.waitFor(() -> activity.findViewById(R.id.checkout_error).getVisibility() == View.VISIBLE);
        assertTrue(text(R.id.checkout_error).contains("WELCOME10"));
        // The refused voucher leaves the total unchanged. Two Dal at 6.00 make 12.00, so 3.00 of
        // the 15.00 lies beyond the food.
        TestApi.waitFor(() -> text(R.id.checkout_total).endsWith("15.00"));

        placeAsGuest();
        // The account offer appears only after the guest order has been placed.
        TestApi.waitFor(() -> activity.findViewById(R.id.createAccountView) != null);
        // No password was typed, so the account creation fails.
        activity.findViewById(R.id.guest_create_account).performClick();
        TestApi.waitFor(() -> activity.getString(R.string.GUEST_ACCOUNT_FAILED).equals(text(R.id.guest_message)));
    }
}
