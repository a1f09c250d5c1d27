/*
 * Runs the home screen against the stub API and checks the vendor list of one area: loading, taps,
 * reviews, search, filters, sorting, restored state, a failed reload and an unknown area. setUp
 * clears the static state that other tests leave and stores Singapore with a city and a
 * configuration; open then stores the area and builds HomeActivity, waiting until a
 * VendorListFragment is attached. Most checks read vendor names from the adapter of the list's
 * measured RecyclerView and poll with TestApi.waitFor, because loading and filtering finish later.
 * Started screens are checked through Robolectric's record of started activities, except
 * FilterActivity, which is built from its intent so that its clicks reach the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.FilterActivity;
import com.global.foodpanda.android.activities.HomeActivity;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.global.foodpanda.android.utils.VendorFilterHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.testutil.TestApi;

/**
 * The vendor list of an area chosen at home, against the stub API (Singapore, Orchard: six
 * vendors).
 */
@RunWith(RobolectricTestRunner.class)
public class VendorListFragmentTest {
    /**
     * The six vendors the stub returns for area 101, in the order the default sort shows them.
     */
    private static final List<String> ORCHARD = Arrays.asList("Mario's Pizzeria", "Sushi Go", "Curry House",
            "Green Bowl", "Night Owl Burgers", "Corner Mart");

    private ActivityController<HomeActivity> home;
    private VendorListFragment list;

    @Before
    public void setUp() {
        TestApi.start();
        // left by other tests: a pending deep link, a login, a chosen service
        FoodpandaApplication.setPendingDeepLink(null);
        SessionManager.setOAuthData(null);
        FoodpandaApplication.setSelectedFooterInfo(null);
        VendorFilterHandler.setInstance(null);
        CountryLocalData data = AppPreferences.getCountryLocalData();
        data.setCountry(ApiClient.getGson().fromJson("{code:'sg',name:'Singapore'}", Country.class));
        // customizedGroupEnabled is on so the list can show the customised group that
        // showsTheAreasVendorsWithTheCustomisedGroup counts.
        data.setConfiguration(ApiClient.getGson().fromJson("{otherVendorsEnabled:true,customizedGroupEnabled:true,"
                + "groupedVendorsEnabled:true,budgetSymbol:'$',currencySymbol:'S$',groupMinutes:25}", ApiConfiguration.class));
        data.setCity(ApiClient.getGson().fromJson("{id:1,name:'Central'}", City.class));
    }

    private void open(int areaId) {
        // The area has to be stored before HomeActivity is built, since the home screen reads it
        // during setup; the id picks the stub's data.
        AppPreferences.getCountryLocalData().setArea(ApiClient.getGson().fromJson("{id:" + areaId + ",name:'Orchard'}", Area.class));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The assignment inside the condition keeps the fragment in list once it appears.
        TestApi.waitFor(() -> (list = find(VendorListFragment.class)) != null);
    }

    private <T> T find(Class<T> type) {
        // Only fragments held directly by the activity's manager are searched, not child
        // fragments.
        for (android.support.v4.app.Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private RecyclerView recycler() {
        RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.vendor_list);
        // Robolectric gives views no real layout pass, so the recycler is measured and laid out at
        // 480 by 4000 pixels, tall enough for every row to be attached as a child, which row()
        // needs.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return recycler;
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        VendorListAdapter2 adapter = (VendorListAdapter2) recycler().getAdapter();
        // Before the adapter is set the list stays empty, so waitShown keeps polling instead of
        // failing.
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            Vendor vendor = adapter.getVendorAt(position);
            if (vendor != null) {
                names.add(vendor.getName());
            }
        }
        return names;
    }

    private void waitShown(List<String> names) {
        TestApi.waitFor(() -> names.equals(shown()));
    }

    private View row(String name) {
        RecyclerView recycler = recycler();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            TextView title = (TextView) child.findViewById(R.id.restaurant_name);
            // The holder type is checked first, so the title is read only on vendor rows and never
            // on group cards or other rows.
            if (recycler.getChildViewHolder(child) instanceof VendorListAdapter2.VendorViewHolder && name.contentEquals(title.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * A row ignores taps in the first two seconds (wall clock) after it is made.
     */
    private void tap(String name) {
        View row = row(name);
        try {
            // The guard uses the wall clock, so moving the looper clock does not help; 2100 ms
            // clears the two seconds with 100 ms to spare.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        row.performClick();
    }

    private Intent nextStarted() {
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void showsTheAreasVendorsWithTheCustomisedGroup() {
        open(101);
        waitShown(ORCHARD);
        RecyclerView group = (RecyclerView) recycler().findViewById(R.id.groups_list);
        // The customised group is a nested RecyclerView holding one card.
        assertEquals(1, group.getAdapter().getItemCount());
    }

    @Test
    public void loadingBoxIsClearedOnceTheListShows() {
        open(101);
        waitShown(ORCHARD);
        View loading = list.getView().findViewById(R.id.loading_vendors_list);
        // One more second on the looper lets any hide animation finish, after which the box is
        // GONE with no animation left on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(loading.getAnimation());
    }

    @Test
    public void tappingAVendorOpensItsMenu() {
        open(101);
        waitShown(ORCHARD);
        tap("Sushi Go");
        Intent intent = nextStarted();
        assertEquals("com.global.foodpanda.android.activities.RestaurantActivity", intent.getComponent().getClassName());
        // Vendor and area travel as parcelable extras under v and a: Sushi Go is vendor 2, and the
        // area is the 101 that was opened.
        assertEquals(2, ((Vendor) intent.getParcelableExtra("v")).getId());
        assertEquals(101, ((Area) intent.getParcelableExtra("a")).getId());

        tap("Corner Mart");
        // Corner Mart opens a web view instead of the menu screen.
        assertEquals("com.global.foodpanda.android.activities.FoodWebViewActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void ratingOpensTheReviews() {
        open(101);
        waitShown(ORCHARD);
        row("Curry House").findViewById(R.id.textViewNumberOfReviews).performClick();
        TestApi.waitFor(() -> {
            // The reviews dialog is a child fragment of the list; the wait ends once its list
            // holds Curry House's four reviews.
            DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("ReviewsDialogFragment");
            return dialog != null && dialog.getView() != null
                    && ((RecyclerView) dialog.getView().findViewById(android.R.id.list)).getAdapter().getItemCount() == 4;
        });
    }

    @Test
    public void searchNarrowsByNameAndOpensTheVendor() {
        open(101);
        waitShown(ORCHARD);
        list.getView().findViewById(R.id.search_container).performClick();
        TestApi.waitFor(() -> list.getChildFragmentManager().findFragmentByTag(FilterFragmentFactory.TAG) != null);
        View dialog = list.getChildFragmentManager().findFragmentByTag(FilterFragmentFactory.TAG).getView();
        ((EditText) dialog.findViewById(R.id.vendor_search_box)).setText("house CURRY");
        ListView results = (ListView) dialog.findViewById(R.id.vendor_search_list);
        TestApi.waitFor(() -> results.getAdapter().getCount() == 1);

        // The single result is Curry House, vendor 3.
        results.performItemClick(results, 0, 0);
        Intent intent = nextStarted();
        assertEquals(3, ((Vendor) intent.getParcelableExtra("v")).getId());
    }

    @Test
    public void filterScreenNarrowsTheListAndResetShowsAll() {
        open(101);
        waitShown(ORCHARD);
        list.getView().findViewById(R.id.action_filter).performClick();
        Intent intent = nextStarted();
        FilterActivity filters = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();

        ViewGroup cuisines = (ViewGroup) filters.findViewById(R.id.cusines_flow_layout);
        // Cuisines are joined with or, so Sushi and Pizza leave two vendors while the filter
        // screen is still open.
        clickText(cuisines, "Sushi");
        clickText(cuisines, "Pizza");
        waitShown(Arrays.asList("Mario's Pizzeria", "Sushi Go"));
        // Adding the budget option under filter_second_currency leaves only Mario's Pizzeria.
        filters.findViewById(R.id.filter_second_currency).performClick();
        waitShown(Arrays.asList("Mario's Pizzeria"));

        // The menu item with the action_filter id clears every filter, bringing back all six
        // vendors.
        shadowOf(filters).clickMenuItem(R.id.action_filter);
        waitShown(ORCHARD);
    }

    @Test
    public void sortFromTheFilterScreenAndFromTheFilterRowReloadsTheList() {
        open(101);
        waitShown(ORCHARD);
        list.getView().findViewById(R.id.action_filter).performClick();
        FilterActivity filters = Robolectric.buildActivity(FilterActivity.class, nextStarted()).setup().get();
        filters.findViewById(R.id.sorting_delivery_fee).performClick();
        filters.finish();
        // The sort takes effect once the home screen resumes after the filter screen has finished;
        // pausing and resuming plays out that return.
        home.pause().resume();
        waitShown(Arrays.asList("Sushi Go", "Corner Mart", "Green Bowl", "Night Owl Burgers", "Mario's Pizzeria", "Curry House"));

        recycler().findViewById(R.id.filtersLayout).performClick();
        TestApi.waitFor(() -> list.getChildFragmentManager().findFragmentByTag(SortFragmentFactory.TAG) != null);
        ListView options = (ListView) list.getChildFragmentManager().findFragmentByTag(SortFragmentFactory.TAG).getView().findViewById(R.id.sort_options);
        // The sort dialog must span at least 85% of the window width.
        assertTrue(options.getRootView().getWidth() >= home.get().getWindow().getDecorView().getWidth() * 0.85);
        // Option 4 is the same index the filter handler holds as its sort option afterwards.
        options.performItemClick(options, 4, 4);
        waitShown(Arrays.asList("Green Bowl", "Corner Mart", "Sushi Go", "Mario's Pizzeria", "Night Owl Burgers", "Curry House"));
        assertEquals(4, VendorFilterHandler.getInstance().getSortOption());
    }

    @Test
    public void restoredListLoadsWithTheSavedSort() {
        open(101);
        waitShown(ORCHARD);
        VendorFilterHandler.getInstance().setSortOption(3);
        // State is saved after sort option 3 is set and handed to a fresh fragment that replaces
        // the old one; the expected order is the same as the delivery fee sort above.
        Fragment.SavedState state = home.get().getSupportFragmentManager().saveFragmentInstanceState(list);
        VendorListFragment restored = VendorListFragment.newInstance();
        restored.setInitialSavedState(state);
        home.get().getSupportFragmentManager().beginTransaction().replace(R.id.home_activity_content_frame, restored).commitNow();
        // list must point at the new fragment, since recycler() and shown() read its view.
        list = restored;
        waitShown(Arrays.asList("Sushi Go", "Corner Mart", "Green Bowl", "Night Owl Burgers", "Mario's Pizzeria", "Curry House"));
    }

    @Test
    public void failedReloadShowsTheListAgain() {
        open(101);
        waitShown(ORCHARD);
        String host = System.getProperty("api.host");
        // No server is expected on loopback port 1, so the reload fails.
        System.setProperty("api.host", "http://127.0.0.1:1");
        try {
            VendorFilterHandler.getInstance().setSortOption(3);
            // Changing the sort and resuming starts the reload; the wait ends when the activity's
            // request tracker has no pending request.
            home.pause().resume();
            TestApi.waitFor(() -> home.get().requestTracker.getPendingCount() == 0);
        } finally {
            // Restored in finally so that later tests reach the stub again.
            System.setProperty("api.host", host);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, list.getView().findViewById(R.id.loading_vendors_list).getVisibility());
        assertEquals(View.VISIBLE, recycler().getVisibility());
    }

    @Test
    public void groupCardTappedWhileItsListChangesIsIgnored() throws InterruptedException {
        open(101);
        waitShown(ORCHARD);
        RecyclerView group = (RecyclerView) recycler().findViewById(R.id.groups_list);
        // Waits past the two-second tap guard, so only the data change can block the click.
        Thread.sleep(2100);
        // After notifyDataSetChanged and until the next layout, the card's holder has no adapter
        // position, and the tap must start nothing.
        group.getAdapter().notifyDataSetChanged();
        group.getChildAt(0).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void unknownAreaIsDroppedAndTheListLeft() {
        AppPreferences.getCountryLocalData().setArea(ApiClient.getGson().fromJson("{id:999,name:'Gone'}", Area.class));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Area 999 is unknown to the stub: the stored area is cleared, the country is kept, and
        // the list fragment goes away.
        TestApi.waitFor(() -> AppPreferences.getCountryLocalData().getArea() == null);
        assertEquals("sg", AppPreferences.getCountryLocalData().getCountry().getCode());
        TestApi.waitFor(() -> find(VendorListFragment.class) == null);
    }

    private static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child is cast to TextView and matched on its exact text.
            if (text.contentEquals(((TextView) group.getChildAt(i)).getText())) {
                group.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }
}
