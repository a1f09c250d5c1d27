/*
 * Runs HomeActivity under Robolectric against the test API started in setUp and steps through
 * choosing where to deliver. Rows of the city and area lists are found by laying each RecyclerView
 * out by hand. Location fixes are fed in as the shadow LocationManager's last known locations.
 * Results are read back from fragment tags and from the city and area stored in the country data.
 * Tests that need a different start build the activity themselves instead of calling start.
 */
package com.global.foodpanda.android.activities;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Address;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.AreaSelectionFragment;
import unnamed.CitySelectionFragment;
import unnamed.LocationTracker;
import unnamed.ScreenFactory;
import unnamed.VendorListFragment;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home location screen: city and area, GPS, saved address, search, no-city toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest {

    private HomeActivity activity;

    @Before
    public void setUp() {
        TestApi.start();
        CountryLocalData data = AppPreferences.getCountryLocalData();
        data.setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        // Each test begins with this configuration, with addressPageEnabled false; some tests
        // replace it before building the activity.
        data.setConfiguration(ApiClient.getGson().fromJson("{\"addressPageEnabled\":false}", ApiConfiguration.class));
    }

    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The city button sits inside location_layout, so this waits until the location choice has
        // been inflated.
        TestApi.waitFor(() -> choice(R.id.select_city_button) != null);
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    /** A view of the location choice that the address page shows without a saved address. */
    private View choice(int id) {
        View layout = find(R.id.location_layout);
        // Returns null until location_layout exists, so waitFor conditions can poll it before the
        // page is shown.
        return layout == null ? null : layout.findViewById(id);
    }

    private Fragment tagged(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for a list row with this text and clicks it. */
    private void clickRow(int listId, String text) {
        TestApi.waitFor(() -> row(listId, text) != null);
        row(listId, text).performClick();
        TestApi.waitFor(() -> true);
    }

    /**
     * measure(0, 0) passes unspecified specs, and layout gives a 480 by 4000 px area, so the
     * RecyclerView binds as many rows as fit. Only direct children that are TextViews with exactly
     * this text match. It returns null while the list isn't there yet.
     */
    private View row(int listId, String text) {
        RecyclerView list = (RecyclerView) find(listId);
        if (list == null) {
            return null;
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Counts the adapter's items whether laid out or not, so the count reflects a filter at once.
     */
    private int rows(int listId) {
        return ((RecyclerView) find(listId)).getAdapter().getItemCount();
    }

    /**
     * Vendor list fragments are tagged with the opening fragment's name plus
     * "_VendorListFragment", so root names the screen the user came from.
     */
    private void assertVendorListAfter(String root, String area) {
        TestApi.waitFor(() -> tagged(root + "_VendorListFragment") != null);
        assertTrue(tagged(root + "_VendorListFragment") instanceof VendorListFragment);
        assertEquals(area, AppPreferences.getCountryLocalData().getArea().getName());
    }

    @Test
    public void cityThenAreaOpenTheVendorList() {
        start();
        choice(R.id.select_city_button).performClick();
        TestApi.waitFor(() -> tagged("AddressPagerFragment-City") instanceof CitySelectionFragment);
        clickRow(R.id.city_list, "East");
        // The chosen city is stored before its areas are listed.
        assertEquals("East", AppPreferences.getCountryLocalData().getCity().getName());
        clickRow(R.id.areas_list, "Tampines");
        assertVendorListAfter("AreaSelectionFragment", "Tampines");
    }

    /**
     * Stores a GPS last known location stamped with the current time.
     */
    private void setGpsFix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private void locateAndSeeShops() {
        // Location permission is granted just before the GPS tap, not in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        choice(R.id.gps_button).performClick();
        // The show-restaurants button becomes enabled once the fix has produced an area.
        TestApi.waitFor(() -> find(R.id.address_view_show_restaurants_button).isEnabled());
        find(R.id.address_view_show_restaurants_button).performClick();
    }

    @Test
    public void gpsFixFindsTheNearestArea() {
        start();
        // A fix the test expects to fall in Tampines.
        setGpsFix(1.3490, 103.9560);
        locateAndSeeShops();
        assertEquals("Tampines", ((TextView) choice(R.id.select_area_button)).getText().toString());
        assertVendorListAfter("AreaSelectionFragment", "Tampines");
    }

    @Test
    public void startWithAKnownFixOpensTheVendorListOfItsArea() {
        // Permission and fix are in place before LocationTracker is initialised with a bare
        // Activity and before HomeActivity is built. The known fix is then used at start without
        // any tap, and the vendor list opens from the address pager itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setGpsFix(1.3490, 103.9560);
        LocationTracker.initialize(Robolectric.buildActivity(Activity.class).get());
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertVendorListAfter("AddressPagerFragment", "Tampines");
    }

    /**
     * Works like setGpsFix for any provider, with the fix dated ageMillis before now and an
     * accuracy in metres.
     */
    private void setFix(String provider, double latitude, double longitude, long ageMillis, float accuracy) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis() - ageMillis);
        location.setAccuracy(accuracy);
        shadowOf(manager).setLastKnownLocation(provider, location);
    }

    private void locateInArea(String area) {
        choice(R.id.gps_button).performClick();
        // Waits until the area button shows the area found from the fix.
        TestApi.waitFor(() -> area.equals(((TextView) choice(R.id.select_area_button)).getText().toString()));
    }

    @Test
    public void withoutGpsTheMoreAccurateThenTheNewerFixIsTaken() {
        start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // a device without GPS: fine accuracy names the fused provider, coarse the network one
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider removed, the choice has to come from the fused and network fixes.
        shadowOf(manager).removeProvider(LocationManager.GPS_PROVIDER);
        Criteria fine = new Criteria();
        fine.setAccuracy(Criteria.ACCURACY_FINE);
        fine.setPowerRequirement(Criteria.POWER_LOW);
        shadowOf(manager).setProviderProperties(LocationManager.FUSED_PROVIDER, new ShadowLocationManager.ProviderProperties(fine));
        // as old as each other: the 10 m fix in Tampines, not the 50 m one in Clementi
        setFix(LocationManager.FUSED_PROVIDER, 1.3490, 103.9560, 0, 10);
        setFix(LocationManager.NETWORK_PROVIDER, 1.3151, 103.7652, 0, 50);
        locateInArea("Tampines");
        // the fix of now in Clementi, not the 70 s older, more accurate one in Tampines
        setFix(LocationManager.FUSED_PROVIDER, 1.3151, 103.7652, 0, 50);
        setFix(LocationManager.NETWORK_PROVIDER, 1.3490, 103.9560, 70000, 10);
        locateInArea("Clementi");
    }

    /**
     * This test has no assertion; it passes as long as running the posted check after destroy
     * throws nothing.
     */
    @Test
    public void leavingRightAfterTheAddressPageOpensSkipsItsServicesCheck() {
        // Replaces setUp's configuration before the activity is built.
        AppPreferences.getCountryLocalData().setConfiguration(ApiClient.getGson().fromJson("{\"enabled\":true}", ApiConfiguration.class));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        TestApi.waitFor(() -> choice(R.id.select_city_button) != null);
        // Pause, stop and destroy run as soon as the choice shows, before the delayed check is
        // due.
        controller.pause().stop().destroy();
        // the check posted on resume runs a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void savedAddressShowsItsPageAndChangeOpensTheChoice() {
        AppPreferences.getCountryLocalData().setAddress(ApiClient.getGson().fromJson("{\"label\":\"1 Orchard Road\"}", Address.class));
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With a saved address, the vendor list opens straight from the address pager.
        TestApi.waitFor(() -> tagged("AddressPagerFragment_VendorListFragment") != null);
        // Back leaves the vendor list for the address page, which shows the saved address on pager
        // page 0.
        activity.onBackPressed();
        TestApi.waitFor(() -> find(R.id.last_used_address) != null && find(R.id.last_used_address).isShown());
        assertEquals("1 Orchard Road", ((TextView) find(R.id.last_used_address)).getText().toString());
        ViewPager pager = (ViewPager) find(R.id.address_view_pager);
        assertEquals(0, pager.getCurrentItem());
        find(R.id.set_address).performClick();
        // The change button moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void searchBoxesFilterCitiesAndAreas() {
        start();
        choice(R.id.select_city_button).performClick();
        TestApi.waitFor(() -> row(R.id.city_list, "West") != null);
        // Captured before the filter, so it holds the row view from the unfiltered list.
        View west = row(R.id.city_list, "West");
        ((EditText) find(R.id.search_box)).setText("st");
        // "st" occurs in both East and West; the count comes from the adapter, so it is 2 right
        // after typing.
        assertEquals(2, rows(R.id.city_list));
        // a tap on a row before the filtered list is laid out again picks nothing
        west.performClick();
        // No city is stored, so the tap on the stale view had no effect.
        assertNull(AppPreferences.getCountryLocalData().getCity());
        clickRow(R.id.city_list, "East");
        TestApi.waitFor(() -> tagged("CitySelectionFragment-AreaSelectionFragment") instanceof AreaSelectionFragment
                && row(R.id.areas_list, "Bedok") != null);
        // East: B Bedok, T Tampines; "b" leaves the header B and Bedok.
        ((EditText) tagged("CitySelectionFragment-AreaSelectionFragment").getView().findViewById(R.id.search_box)).setText("b");
        assertEquals(2, rows(R.id.areas_list));
    }

    @Test
    public void areaInThePhilippinesLeadsThroughItsServicesToTheVendorList() {
        // The country switches to ph after setUp set sg.
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"ph\"}", Country.class));
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen runs first for this country; the test waits until it starts a next
        // activity with a component before opening HomeActivity.
        TestApi.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && shadowOf(splash).peekNextStartedActivity().getComponent() != null);
        start();
        // the address page stays past the delayed services check
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No screen has been added under ScreenFactory's tag after the delayed check.
        assertNull(tagged(ScreenFactory.SCREEN_TAG));
        choice(R.id.select_city_button).performClick();
        clickRow(R.id.city_list, "Manila");
        clickRow(R.id.areas_list, "Makati");
        // For this country, choosing an area leads to a services fragment, tagged under area
        // selection, before any vendor list.
        TestApi.waitFor(() -> tagged("AreaSelectionFragment_JumiaServicesFragment") != null);
        RecyclerView services = (RecyclerView) find(R.id.services_layout);
        TestApi.waitFor(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 1);
        // The services list is laid out by hand so its single row exists to be clicked.
        services.measure(0, 0);
        services.layout(0, 0, 480, 2000);
        services.getChildAt(0).performClick();
        // This time the vendor list is tagged under the services fragment, and Makati is stored as
        // the area.
        assertVendorListAfter("JumiaServicesFragment", "Makati");
    }

    @Test
    public void areaWithoutCityShowsToast() {
        start();
        // With no city chosen, the area button only shows a toast.
        choice(R.id.select_area_button).performClick();
        assertEquals(activity.getString(R.string.NEXTGEN_SELECT_CITY_FIRST), ShadowToast.getTextOfLatestToast());
    }
}
