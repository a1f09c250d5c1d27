/*
 * Robolectric tests of the order status screen against the stub API. placeOrder posts a guest
 * order over HTTP, the screen opens with the returned code under "oc", and
 * StubApiServer.advanceMinutes moves the server clock so each later poll sees a later state. open,
 * advance and settle keep tests in step with polling by idling the main looper and waiting until
 * the activity's requestTracker has nothing pending. Checks cover the status text, the four
 * progress steps, the item list, the full-screen map and its markers, and how up, recreation and
 * posted OrderUpdateEvents close or keep the map.
 */
package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.checkout.LastOrder;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;
import stubapi.StubApiServer;
import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.FullScreenMapFragment;
import unnamed.OrderMapFragment;
import unnamed.OrderUpdateEvent;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusActivityTest {
    /**
     * Progress steps in screen order; index i matches the i-th state passed to assertSteps.
     */
    private static final int[] STEPS = {R.id.step_received, R.id.step_accepted, R.id.step_on_the_way, R.id.step_delivered};

    /**
     * Port returned by TestApi.start, used to reach the stub server directly.
     */
    private int port;

    @Before
    public void setUp() {
        port = TestApi.start();
        // A fresh CountryLocalData with only country "sg" and currency "SGD" is saved, replacing
        // what was stored.
        CountryLocalData data = new CountryLocalData();
        data.setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\",\"currencyCode\":\"SGD\"}", Country.class));
        AppPreferences.getInstance().saveCountryLocalData(data);
    }

    /**
     * Places a guest order of two lasagne at Mario's Pizzeria; gives its code.
     */
    private String placeOrder() throws Exception {
        // Posts straight to the stub server, outside the app: vendor 1, product 1012, quantity 2.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/sg/orders/guest_order").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"email\":\"guest@example.com\",\"vendorId\":1,\"products\":[{\"productId\":1012,\"quantity\":2}]}".getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole body as one token; the regex takes the
        // value of the first "orderCode" field.
        Matcher m = Pattern.compile("\"orderCode\"\\s*:\\s*\"([^\"]+)\"").matcher(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // Fails the test when the reply has no order code.
        assertTrue(m.find());
        return m.group(1);
    }

    /**
     * Starts the screen and waits until its first poll is answered.
     */
    private OrderStatusActivity open(String orderCode) {
        OrderStatusActivity activity = Robolectric.buildActivity(OrderStatusActivity.class, new Intent().putExtra("oc", orderCode)).setup().get();
        settle(activity);
        return activity;
    }

    private static void settle(OrderStatusActivity activity) {
        // Passes once every request the activity started has been answered.
        TestApi.waitFor(() -> activity.requestTracker.getPendingCount() == 0);
    }

    /**
     * Moves the server clock on and waits until the next poll is answered.
     */
    private void advance(OrderStatusActivity activity, int minutes) {
        StubApiServer.advanceMinutes(minutes);
        // 30 seconds of fake looper time let the screen's next scheduled poll run after the clock
        // jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle(activity);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Steps: 3 done (selected), 1 active (enabled), 2 waiting (disabled).
     */
    private static void assertSteps(OrderStatusActivity activity, int... states) {
        for (int i = 0; i < STEPS.length; i++) {
            View step = activity.findViewById(STEPS[i]);
            // Example: states 3, 3, 1, 2 mean the first two steps are done, the third is current
            // and the last is waiting; fewer than four states throws.
            assertEquals("step " + i, states[i], step.isSelected() ? 3 : step.isEnabled() ? 1 : 2);
        }
    }

    private FullScreenMapFragment map(OrderStatusActivity activity) {
        return (FullScreenMapFragment) activity.getSupportFragmentManager().findFragmentByTag("FullScreenMapFragment");
    }

    private FullScreenMapFragment openMap(OrderStatusActivity activity) {
        // The track-order button adds the map fragment; idling lets that transaction commit before
        // the lookup.
        activity.findViewById(R.id.track_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return map(activity);
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void orderIsPolledThroughItsStepsUntilDelivered() throws Exception {
        OrderStatusActivity activity = open(placeOrder());
        View root = activity.getWindow().getDecorView();
        assertEquals("Mario's Pizzeria", text(root, R.id.order_vendor_name));
        assertEquals("Order received", text(root, R.id.order_status_text));
        assertEquals("Your order", activity.getSupportActionBar().getTitle());
        // At placement the server reports 12 minutes; 4 minutes later the rider is on the way, and
        // 10 more, 14 in all, bring delivery.
        assertEquals("12 minutes left", text(root, R.id.order_time));
        assertSteps(activity, 1, 2, 2, 2);
        RecyclerView items = activity.findViewById(R.id.order_items);
        // Idles 100 ms so the item list has laid out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, items.getChildCount());
        assertEquals("2x", text(items.getChildAt(0), R.id.product_quantity));
        assertEquals("Lasagne", text(items.getChildAt(0), R.id.product_name));

        advance(activity, 4);
        assertEquals("Your rider is on the way", text(root, R.id.order_status_text));
        assertSteps(activity, 3, 3, 1, 2);

        advance(activity, 10);
        assertEquals("Delivered", text(root, R.id.order_status_text));
        assertSteps(activity, 3, 3, 3, 3);
        // Once delivered, the remaining-time view leaves the layout and no poll follows, so
        // another minute of idle time leaves nothing pending.
        assertEquals(View.GONE, activity.findViewById(R.id.order_time).getVisibility());
        // Delivered: polling has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(0, activity.requestTracker.getPendingCount());
    }

    @Test
    public void deliveredLastOrderIsNoLongerActive() throws Exception {
        String code = placeOrder();
        AppPreferences.setLastOrder(new LastOrder(code));
        OrderStatusActivity activity = open(code);
        // The stored last order stays active until a poll reports delivery; 14 minutes reaches it,
        // as in the test above.
        assertTrue(AppPreferences.getLastOrder().isActive());
        advance(activity, 14);
        assertFalse(AppPreferences.getLastOrder().isActive());
    }

    @Test
    public void mapFollowsTheOrderFromThePolledEvents() throws Exception {
        OrderStatusActivity activity = open(placeOrder());
        // After 4 minutes the rider is on the way, and the map headline reads 12 minus 4, that is
        // 8 minutes.
        advance(activity, 4);
        FullScreenMapFragment fullScreenMap = openMap(activity);
        View mapView = fullScreenMap.getView();
        assertEquals("Your rider is on the way", text(mapView, R.id.order_status));
        assertEquals(View.VISIBLE, mapView.findViewById(R.id.top_toast).getVisibility());
        settle(activity);
        assertEquals("8 minutes left", text(mapView, R.id.headline));

        OrderMapFragment orderMap = (OrderMapFragment) fullScreenMap.getChildFragmentManager().findFragmentById(R.id.map_fragment);
        final List<MarkerOptions> markers = new ArrayList<>();
        // The callback collects the markers in the order vendor, customer, rider; the same rider
        // MarkerOptions is read again later, so its position is expected to change in place.
        orderMap.requestMap(map -> markers.addAll(map.getMarkers()));
        assertEquals(3, markers.size());
        LatLng vendor = markers.get(0).getPosition();
        LatLng customer = markers.get(1).getPosition();
        final MarkerOptions rider = markers.get(2);
        final double start = rider.getPosition().latitude;

        advance(activity, 2);
        assertEquals("6 minutes left", text(mapView, R.id.headline));
        assertTrue(rider.getPosition().latitude != start);
        double riderLatitude = rider.getPosition().latitude;
        // At 6 minutes left the rider lies strictly between the vendor and customer latitudes.
        assertTrue(riderLatitude > Math.min(vendor.latitude, customer.latitude) && riderLatitude < Math.max(vendor.latitude, customer.latitude));

        // At 11 minutes in all the headline reports arrival and the time bar is gone; at 13 the
        // live timer label is hidden too.
        advance(activity, 5);
        assertEquals("Your rider has arrived", text(mapView, R.id.headline));
        assertEquals(View.GONE, mapView.findViewById(R.id.time_bar).getVisibility());
        advance(activity, 2);
        assertEquals(View.GONE, mapView.findViewById(R.id.live_timer_label).getVisibility());

        // Closing the map removes its fragment but keeps the status screen open.
        mapView.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(map(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsOneOrderMap() throws Exception {
        ActivityController<OrderStatusActivity> controller = Robolectric.buildActivity(OrderStatusActivity.class,
                new Intent().putExtra("oc", placeOrder())).setup();
        settle(controller.get());
        openMap(controller.get());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the restored map fragment holds exactly one child fragment, so the
        // order map is not added twice.
        assertEquals(1, map(controller.get()).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void upClosesTheMapThenTheScreen() throws Exception {
        OrderStatusActivity activity = open(placeOrder());
        openMap(activity);
        // The first up press is consumed by closing the map; the second finishes the screen.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(map(activity));
        assertFalse(activity.isFinishing());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hiddenStatusCodeClosesTheMap() throws Exception {
        OrderStatusActivity activity = open(placeOrder());
        FullScreenMapFragment fullScreenMap = openMap(activity);
        // Code 92 hides the live timer but leaves the map added; code 99 removes the map once the
        // looper runs.
        EventBus.getDefault().post(new OrderUpdateEvent(92, "Delivered"));
        assertEquals(View.GONE, fullScreenMap.getView().findViewById(R.id.live_timer_label).getVisibility());
        assertTrue(fullScreenMap.isAdded());

        EventBus.getDefault().post(new OrderUpdateEvent(99, "Cancelled"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(map(activity));
    }

    @Test
    public void unknownOrderShowsTheServerMessageAndStopsPolling() {
        // "sg-999" was never placed, so the server's error message becomes the status, no poll
        // follows within a minute, and track-order is disabled.
        OrderStatusActivity activity = open("sg-999");
        View root = activity.getWindow().getDecorView();
        assertEquals("order sg-999 does not exist", text(root, R.id.order_status_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(0, activity.requestTracker.getPendingCount());
        assertFalse(activity.findViewById(R.id.track_order).isEnabled());
    }
}
