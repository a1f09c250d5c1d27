/*
 * Replaces Adjust's static default instance, through reflection, with one that records each
 * tracked event in a list, and puts the original back after each test. Private fields of
 * AdjustEvent are also read through reflection. Some tests call AdjustTracker directly. Others
 * drive the restaurant and checkout activities against the test API. Each test then checks event
 * tokens and their partner and callback parameters. setUp also stores country data for "sg" in
 * SGD, with city 1 "Singapore" and area 12 "Orchard", which the expected parameters rely on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustInstance;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.CheckoutActivity;
import com.global.foodpanda.android.activities.RestaurantActivity;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.PaymentType;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.testutil.TestApi;

/**
 * The events AdjustTracker hands to Adjust, caught at Adjust's default instance.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustTrackerTest {
    /**
     * Plain Gson parses its string input leniently, which is what lets the fixtures use unquoted
     * keys and single quotes.
     */
    private static final Gson GSON = new Gson();

    /**
     * Events in the order they were tracked. JUnit builds a new test instance for each test, so
     * each test starts with an empty list.
     */
    private final List<AdjustEvent> events = new ArrayList<>();
    private Field defaultInstance;
    private Object startedInstance;

    @Before
    public void setUp() throws Exception {
        defaultInstance = Adjust.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        // The field is static, so the original instance is kept to be restored in tearDown.
        // Without that, the recording instance would leak into later tests.
        startedInstance = defaultInstance.get(null);
        // Only trackEvent is overridden, and it does not call super, so tracked events are
        // recorded instead of being handed on.
        defaultInstance.set(null, new AdjustInstance() {
            @Override
            public void trackEvent(AdjustEvent event) {
                events.add(event);
            }
        });
        AppPreferences.getInstance().saveCountryLocalData(GSON.fromJson("{country:{code:'sg',currencyCode:'SGD'},configuration:{},"
                + "city:{id:1,name:'Singapore'},area:{id:12,name:'Orchard',zipCode:'238801',latitude:1.3,longitude:103.8}}",
                CountryLocalData.class));
    }

    @After
    public void tearDown() throws Exception {
        defaultInstance.set(null, startedInstance);
    }

    @SuppressWarnings("unchecked")
    private static Object read(AdjustEvent event, String field) throws Exception {
        Field f = AdjustEvent.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(event);
    }

    @Test
    public void addToCartSendsDishVendorAndPriceInCountryCurrency() throws Exception {
        // Event name "AddToCart", price 4.5, dish 1021, vendor 7. The currency and country code
        // expected below come from the data stored in setUp, not from these arguments.
        AdjustTracker.trackAddToCart("AddToCart", 4.5, 1021, 7);

        AdjustEvent event = events.get(0);
        assertEquals("snos3j", read(event, "eventToken"));
        Map<String, String> partner = (Map<String, String>) read(event, "partnerParameters");
        assertEquals("1021", partner.get("dish_id"));
        assertEquals("7", partner.get("vendor_id"));
        assertEquals("4.5", partner.get("price"));
        assertEquals("SGD", partner.get("currency"));
        assertEquals("sg", partner.get("country_code"));
        // The callback parameters must hold exactly the same entries as the partner parameters.
        assertEquals(partner, read(event, "callbackParameters"));
    }

    @Test
    public void purchaseSendsCartLinesAndRevenue() throws Exception {
        ShoppingCart cart = new ShoppingCart();
        cart.setVendor(GSON.fromJson("{id:7,name:'Mario'}", Vendor.class));
        // Two products, each with one variation at 2.0 and 12.0. Each line takes its product's
        // default variation.
        for (String json : new String[]{"{id:1021,variations:[{id:1,price:2.0}]}", "{id:1001,variations:[{id:2,price:12.0}]}"}) {
            LocalShoppingCartProduct line = new LocalShoppingCartProduct();
            line.setProduct(GSON.fromJson(json, Product.class));
            line.setVariation(line.getProduct().getDefaultVariation());
            cart.addProduct(line);
        }
        cart.setPaymentType(GSON.fromJson("{code:'cash',title:'Cash'}", PaymentType.class));

        // Revenue 16.0, transaction "tx-9", cart, currency "SGD", and true for a guest sale, which
        // is expected to come out as "1".
        AdjustTracker.trackPurchase(16.0, "tx-9", cart, "SGD", true);

        AdjustEvent event = events.get(0);
        assertEquals("3cmg34", read(event, "eventToken"));
        assertEquals(16.0, (Double) read(event, "revenue"), 0);
        assertEquals("SGD", read(event, "currency"));
        Map<String, String> partner = (Map<String, String>) read(event, "partnerParameters");
        Map<String, String> callback = (Map<String, String>) read(event, "callbackParameters");
        // The dish ids are sent as a JSON array string in the order the lines were added.
        assertEquals("[\"1021\",\"1001\"]", partner.get("dish_ids"));
        assertEquals("tx-9", partner.get("transaction_id"));
        assertEquals("7", partner.get("vendor_id"));
        assertEquals("1", partner.get("guest_sale"));
        assertEquals("cash", partner.get("payment"));
        // Area id 12 and city "Singapore" come from the country data stored in setUp, not from the
        // cart.
        assertEquals("12", partner.get("area_id"));
        assertEquals("Singapore", partner.get("city"));
        // location details go to the callback only
        assertEquals("Orchard", callback.get("area_name"));
        assertEquals("1.3", callback.get("latitude"));
        assertFalse(partner.containsKey("area_name") || partner.containsKey("latitude"));
    }

    @Test
    public void openingARestaurantSendsItsView() throws Exception {
        TestApi.start();
        ShoppingCart.clear();
        // Opens the restaurant for vendor 1, passed as the "v" extra, with an empty cart.
        Robolectric.buildActivity(RestaurantActivity.class, new Intent().putExtra("v", new Vendor(1))).setup();
        // A one-element array, so that the lambda can hand back the matching event.
        final AdjustEvent[] view = new AdjustEvent[1];
        // Events arrive while the restaurant loads, so every poll scans the whole list for the
        // view token with this restaurant's name. A reflection failure is rethrown as
        // AssertionError so that the test fails.
        TestApi.waitFor(() -> {
            for (AdjustEvent event : events) {
                try {
                    Map<String, String> callback = (Map<String, String>) read(event, "callbackParameters");
                    if ("5lk7tr".equals(read(event, "eventToken")) && "Mario's Pizzeria".equals(callback.get("restaurant_name"))) {
                        view[0] = event;
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return view[0] != null;
        });

        Map<String, String> partner = (Map<String, String>) read(view[0], "partnerParameters");
        assertEquals("1_12", partner.get("fb_content_id"));
        assertEquals("10", partner.get("chain_id"));
        assertEquals("[\"1\",\"2\"]", partner.get("cuisine_ids"));
        assertTrue(((Map<String, String>) read(view[0], "callbackParameters")).containsKey("amount_sessions"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> partner(String token) {
        try {
            for (AdjustEvent event : events) {
                if (token.equals(read(event, "eventToken"))) {
                    return (Map<String, String>) read(event, "partnerParameters");
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cartAddCheckoutStartVoucherAnswersAndPurchaseAreSent() throws Exception {
        TestApi.start();
        // a guest, whatever other tests left
        SessionManager.setOAuthData(null);
        ShoppingCart.clear();
        // Vendor 6 is opened as a guest with an empty cart. The wait then holds until the product
        // list exists and shows at least one row.
        RestaurantActivity menu = Robolectric.buildActivity(RestaurantActivity.class, new Intent().putExtra("v", new Vendor(6))).setup().get();
        TestApi.waitFor(() -> menu.findViewById(R.id.products_list) != null && ((RecyclerView) menu.findViewById(R.id.products_list)).getChildCount() > 0);
        // wonton noodles, twice
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) menu.findViewById(R.id.products_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
            // Runs the work posted by each click before the next click and before the events are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // partner returns the first match, so these checks apply to the first add-to-cart event
        // sent for the first row.
        assertEquals("6.5", partner("snos3j").get("price"));
        assertEquals("6001", partner("snos3j").get("dish_id"));
        assertEquals("6", partner("snos3j").get("vendor_id"));

        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        // Only building the checkout activity is expected to send this event, with the vendor id
        // as a JSON array.
        assertEquals("[\"6\"]", partner("woqpwo").get("item_id"));
        // Pairs of a voucher code and its expected event token: one code the test API is expected
        // to accept, and one it is expected to reject.
        String[][] answers = {{"WELCOME10", "gu1ggg"}, {"NOPE", "8j2ur1"}};
        for (String[] answer : answers) {
            ((EditText) checkout.findViewById(R.id.checkout_voucher)).setText(answer[0]);
            checkout.findViewById(R.id.checkout_voucher_apply).performClick();
            // The wait needs both the event and an empty request tracker, so the next code is not
            // typed while the previous request is still in flight.
            TestApi.waitFor(() -> partner(answer[1]) != null && checkout.requestTracker.getPendingCount() == 0);
            assertTrue(partner(answer[1]).get("voucher").contains(answer[0]));
        }
        ((EditText) checkout.findViewById(R.id.checkout_email)).setText("guest@example.com");
        checkout.findViewById(R.id.checkout_place_order).performClick();
        TestApi.waitFor(() -> partner("3cmg34") != null);
        // The transaction id of the placed order is expected to start with the country code "sg"
        // and a dash.
        assertTrue(partner("3cmg34").get("transaction_id").startsWith("sg-"));
        assertEquals("1", partner("3cmg34").get("guest_sale"));
    }

    @Test
    public void voucherAppliedIsSentOnceAndNotAgainOnRepricing() throws Exception {
        TestApi.start();
        ShoppingCart.clear();
        // The cart is filled directly: vendor 6 with one line, two of product 6001 at 6.5 each.
        ShoppingCart.getInstance().setVendor(GSON.fromJson("{id:6,name:'Noodle Bar'}", Vendor.class));
        LocalShoppingCartProduct line = new LocalShoppingCartProduct();
        line.setProduct(GSON.fromJson("{id:6001,variations:[{id:60011,price:6.5}]}", Product.class));
        line.setVariation(line.getProduct().getDefaultVariation());
        line.setQuantity(2);
        ShoppingCart.getInstance().addProduct(line);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        ((EditText) checkout.findViewById(R.id.checkout_voucher)).setText("WELCOME10");
        checkout.findViewById(R.id.checkout_voucher_apply).performClick();
        TextView total = checkout.findViewById(R.id.checkout_total);
        // The wait holds until the total reflects the accepted voucher, so the repricing below
        // starts from a cart that has the voucher applied.
        TestApi.waitFor(() -> total.getText().toString().endsWith("13.70"));
        // a tap on the line takes one off, and the cart is priced again with the voucher
        RecyclerView lines = checkout.findViewById(R.id.checkout_cart_list);
        lines.getChildAt(0).performClick();
        TestApi.waitFor(() -> total.getText().toString().endsWith("7.85"));
        // Counts every recorded event with the voucher-applied token. Exactly one is expected even
        // though the cart was priced again with the voucher.
        int applied = 0;
        for (AdjustEvent event : events) {
            applied += "gu1ggg".equals(read(event, "eventToken")) ? 1 : 0;
        }
        assertEquals(1, applied);
    }
}
