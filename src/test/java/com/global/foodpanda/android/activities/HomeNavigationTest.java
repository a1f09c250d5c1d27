/*
 * Robolectric tests of the home screen running against TestApi. Each test seeds stored state
 * through AppPreferences and SessionManager, then launches HomeActivity with an Intent. It then
 * drives the screen through drawer rows, toolbar buttons, back presses or a lifecycle controller,
 * and checks which fragment fills the content frame or which activity starts next. setUp leaves a
 * logged-out user in country "sg" with the address page off; tests that need a city, area, user or
 * last order store it before calling start. Drawer rows are found by their text after a forced
 * layout.
 */
package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Address;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.Customer;
import com.global.foodpanda.android.data.models.OAuthData;
import com.global.foodpanda.android.data.models.checkout.LastOrder;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.AddressPagerFragment;
import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.AppRateDialog;
import unnamed.JumiaServicesFragment;
import unnamed.SessionManager;
import unnamed.VendorListFragment;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer, launch routing, logout, services screen, back presses.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    /**
     * Set by start or by a test's own controller; every helper below reads it, so the helpers work
     * only after launch.
     */
    private HomeActivity activity;

    @Before
    public void setUp() {
        TestApi.start();
        // Clearing the OAuth data gives a logged-out start, which is why the drawer shows the
        // log-in row unless a test stores its own token.
        SessionManager.setOAuthData(null);
        // The returned object is changed in place, and the tests rely on these setters taking
        // effect without a separate save.
        CountryLocalData data = AppPreferences.getCountryLocalData();
        data.setCountry(json("{\"code\":\"sg\"}", Country.class));
        // With addressPageEnabled false, launch with no area goes to the address pager;
        // servicesScreenSetsBrandAndOpensVendorList sets it true to reach the services screen.
        data.setConfiguration(json("{\"addressPageEnabled\":false,\"chatEnabled\":true}", ApiConfiguration.class));
    }

    private static <T> T json(String text, Class<T> type) {
        // Uses the app's own Gson, so the models get the same field mapping the app applies to API
        // responses.
        return ApiClient.getGson().fromJson(text, type);
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views and the first fragment exist when this returns.
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The condition is already true, so the call only gives whatever pending work waitFor
        // processes a turn after launch.
        TestApi.waitFor(() -> true);
    }

    private Fragment tagged(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Fragment content() {
        // The fragment now in the home content frame; the back-press tests compare it before and
        // after each press.
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_activity_content_frame);
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(activity.findViewById(R.id.leftDrawerWrapper));
    }

    /** The drawer row showing this text, or null. */
    private View drawerRow(String text) {
        RecyclerView list = activity.findViewById(R.id.leftDrawer);
        // RecyclerView creates its rows only during layout, so the list is measured and placed at
        // 600 by 2000 pixels by hand; only rows that fit in that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first row whose view tree holds a TextView with exactly this text.
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares the characters whether getText returns a String or a styled
            // CharSequence.
            return text.contentEquals(((TextView) view).getText());
        }
        // Searches depth-first through every child until one branch matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the drawer's slide, which Robolectric does not draw. */
    private void settleDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // 50 steps of 20 ms give one second of fake time; computeScroll after each step moves the
        // drawer's settle animation, which otherwise advances only when drawn.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private void clickDrawer(String text) {
        // drawerRow returns null for a missing row, so a wrong text fails here with a
        // NullPointerException.
        drawerRow(text).performClick();
        TestApi.waitFor(() -> true);
    }

    @Test
    public void drawerItemOpensItsSection() {
        start(new Intent());
        // With no area stored, launch shows the address pager, and the logged-out drawer offers
        // the log-in row.
        assertTrue(content() instanceof AddressPagerFragment);
        assertNotNull(drawerRow(activity.getString(R.string.NEXTGEN_LOG_IN_TO_YOUR_ACCOUNT)));
        clickDrawer("Restaurants");
        // The vendor list is added with its class name as tag.
        assertTrue(tagged(VendorListFragment.class.getName()) instanceof VendorListFragment);
    }

    @Test
    public void backClosesDrawerThenGoesHomeThenLeaves() {
        start(new Intent());
        clickDrawer("Restaurants");
        Toolbar toolbar = activity.findViewById(R.id.home_activity_toolbar);
        // Clicks every ImageButton in the toolbar, which reaches the navigation button that opens
        // the drawer without knowing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settleDrawer();
        assertTrue(drawerOpen());
        // The first back closes the open drawer and keeps the vendor list; the second returns to
        // the address pager; only the third finishes the activity.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawerOpen());
        assertTrue(content() instanceof VendorListFragment);
        activity.onBackPressed();
        TestApi.waitFor(() -> content() instanceof AddressPagerFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeScreensShowTheirTitleInTheToolbar() {
        // With a city and area stored before launch, the toolbar shows the delivery-to-area title
        // with the area name as a visible subtitle.
        AppPreferences.getCountryLocalData().setCity(json("{\"id\":1,\"name\":\"Central\"}", City.class));
        AppPreferences.getCountryLocalData().setArea(json("{\"id\":101,\"name\":\"Orchard\"}", Area.class));
        start(new Intent());
        TextView title = activity.findViewById(R.id.activityTitle);
        TextView subtitle = activity.findViewById(R.id.activitySubTitle);
        assertEquals(activity.getString(R.string.NEXTGEN_DELIVERY_TO_AREA), title.getText().toString());
        assertEquals("Orchard", subtitle.getText().toString());
        assertTrue(subtitle.isShown());
        // Back leads to the address pager, whose title is the delivery-location string and whose
        // subtitle is hidden; the same two TextViews are checked again.
        activity.onBackPressed();
        TestApi.waitFor(() -> content() instanceof AddressPagerFragment);
        assertEquals(activity.getString(R.string.NEXTGEN_DELIVERY_LOCATION), title.getText().toString());
        assertFalse(subtitle.isShown());
    }

    @Test
    public void deepLinkOpensItsScreen() {
        // The link arrives under the "deep_link" extra, and the test expects UserLoginActivity as
        // the next started activity.
        start(new Intent().putExtra("deep_link", "app://open?s=l"));
        assertEquals("com.global.foodpanda.android.activities.UserLoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void areaLinkOpensTheVendorListOfThatArea() {
        Area area = json("{\"id\":104,\"name\":\"Bedok\"}", Area.class);
        // Extra "s" set to "s" plus an Area under "a" routes to a vendor list whose arguments hold
        // an equal Area under the same key.
        start(new Intent().putExtra("s", "s").putExtra("a", area));
        Fragment list = tagged(VendorListFragment.class.getName());
        assertTrue(list instanceof VendorListFragment);
        assertEquals(area, list.getArguments().getParcelable("a"));
    }

    @Test
    public void orderLinkOpensOrderStatus() {
        // Extra "s" set to "k" plus a code under "oc" starts OrderStatusActivity with that code
        // passed on under "oc".
        start(new Intent().putExtra("s", "k").putExtra("oc", "sg-1001"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.global.foodpanda.android.activities.OrderStatusActivity", next.getComponent().getClassName());
        assertEquals("sg-1001", next.getStringExtra("oc"));
    }

    @Test
    public void activeOrderButtonOpensOrderStatus() {
        AppPreferences.setLastOrder(new LastOrder("sg-1001"));
        start(new Intent());
        clickDrawer("Restaurants");
        View button = activity.findViewById(R.id.active_order);
        // The button becomes visible only some time after the vendor list opens, so the test waits
        // for it before clicking.
        TestApi.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.global.foodpanda.android.activities.OrderStatusActivity", next.getComponent().getClassName());
        assertEquals("sg-1001", next.getStringExtra("oc"));
    }

    @Test
    public void activeOrderButtonHidesWhenHomeResumesAfterTheOrderEnded() {
        AppPreferences.setLastOrder(new LastOrder("sg-1001"));
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        activity = controller.get();
        clickDrawer("Restaurants");
        View button = activity.findViewById(R.id.active_order);
        TestApi.waitFor(() -> button.getVisibility() == View.VISIBLE);
        LastOrder order = AppPreferences.getLastOrder();
        // The order is marked inactive and saved again, so the resume below reads an ended order
        // and hides the button.
        order.setActive(false);
        AppPreferences.setLastOrder(order);
        controller.pause().resume();
        TestApi.waitFor(() -> button.getVisibility() != View.VISIBLE);
    }

    @Test
    public void logoutClearsSessionAndHeader() {
        // A token, a customer, an address and a last order are stored so that logout has something
        // to clear in each place.
        SessionManager.setOAuthData(json("{\"accessToken\":\"t\"}", OAuthData.class));
        AppPreferences.setUser(json("{\"firstName\":\"Ada\",\"lastName\":\"Lim\",\"email\":\"ada@example.com\"}", Customer.class));
        AppPreferences.setAddress(json("{\"label\":\"1 Orchard Road\"}", Address.class));
        AppPreferences.setLastOrder(new LastOrder("sg-1001"));
        start(new Intent());
        // The drawer header shows first and last name joined by a space.
        assertNotNull(drawerRow("Ada Lim"));
        clickDrawer("Log out");
        assertFalse(AppPreferences.isLoggedIn());
        assertNull(AppPreferences.getLastOrder());
        assertNull(AppPreferences.getSavedAddress());
        // The log-out row is gone and the log-in row is back, so the drawer was rebuilt for a
        // logged-out user.
        assertNull(drawerRow("Log out"));
        assertNotNull(drawerRow(activity.getString(R.string.NEXTGEN_LOG_IN_TO_YOUR_ACCOUNT)));
    }

    @Test
    public void servicesScreenSetsBrandAndOpensVendorList() {
        CountryLocalData data = AppPreferences.getCountryLocalData();
        data.setConfiguration(json("{\"addressPageEnabled\":true}", ApiConfiguration.class));
        data.setCity(json("{\"id\":1,\"name\":\"Central\"}", City.class));
        data.setArea(json("{\"id\":101,\"name\":\"Orchard\"}", Area.class));
        start(new Intent());
        // With the address page on and an area stored, the services fragment sits in the address
        // pager under a tag that joins both class names.
        JumiaServicesFragment services = (JumiaServicesFragment) tagged("AddressPagerFragment_JumiaServicesFragment");
        // The services fragment adds a rate dialog to its own child fragment manager.
        assertTrue(services.getChildFragmentManager().findFragmentByTag("AppRateDialog") instanceof AppRateDialog);
        RecyclerView list = activity.findViewById(R.id.services_layout);
        // Waits until the adapter is set and holds two services before laying out the list, so
        // getChildAt(0) exists.
        TestApi.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.service_name)).getText().toString();
        list.getChildAt(0).performClick();
        // Clicking the first service opens a vendor list tagged from the services fragment, after
        // which the application brand differs from the default brand string.
        TestApi.waitFor(() -> tagged("JumiaServicesFragment_VendorListFragment") instanceof VendorListFragment);
        assertFalse(FoodpandaApplication.getBrand().equals(activity.getString(R.string.app_brand)));
        assertFalse(name.isEmpty());
    }
}
