/*
 * Robolectric tests check product search in RestaurantActivity, both through the menu's own search
 * box and through a SearchFragment placed in the content frame, along with paging of results and
 * the URLs built for product queries. openSushiGo opens vendor 2 and waits until its search bar is
 * visible and no request is pending. search types a query, presses the action button and idles the
 * main looper. Results are read from search_products_list, and further pages are asked for by
 * scrolling that list to its end. setUp resets the static country data, cart and cart cache before
 * each test.
 */
package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import unnamed.ApiClient;
import unnamed.ApiUrls;
import unnamed.AppPreferences;
import unnamed.CartCache;
import unnamed.ImageZoomFragment;
import unnamed.ProductPickerDialog;
import unnamed.SearchFragment;
import unnamed.SearchResultsFragment;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestaurantSearchTest {
    private RestaurantActivity activity;

    @Before
    public void setUp() {
        TestApi.start();
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        AppPreferences.getCountryLocalData().setConfiguration(ApiClient.getGson().fromJson("{\"currencySymbol\":\"$\"}", ApiConfiguration.class));
        ShoppingCart.clear();
        CartCache.save(null);
    }

    /**
     * Opens the menu of Sushi Go (60 products, 26 of them party sets) and waits for it.
     */
    private void openSushiGo() {
        Area area = ApiClient.getGson().fromJson("{\"id\":101}", Area.class);
        activity = Robolectric.buildActivity(RestaurantActivity.class,
                new Intent().putExtra("v", new Vendor(2)).putExtra("a", area)).setup().get();
        // Waiting for a visible search bar and no pending request places each test after the
        // menu's loading.
        TestApi.waitFor(() -> activity.findViewById(R.id.search_container) != null
                && activity.findViewById(R.id.search_container).getVisibility() == View.VISIBLE
                && activity.requestTracker.getPendingCount() == 0);
    }

    private void search(String query) {
        ((EditText) activity.findViewById(R.id.search_box)).setText(query);
        activity.findViewById(R.id.search_action_button).performClick();
        // Idling runs the work the click posts, such as a toast or starting the request; results
        // loaded over the network still need a wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView results() {
        return (RecyclerView) activity.findViewById(R.id.search_products_list);
    }

    @Test
    public void searchFindsProductsAndAResultGoesIntoTheCartAndShowsTheBasket() {
        openSushiGo();
        search("mak");
        TestApi.waitFor(() -> results().getAdapter() != null && results().getChildCount() > 0);
        // six maki, six temaki and the omakase set
        assertEquals(13, results().getAdapter().getItemCount());
        // The first result has no choices, so one tap puts it in the cart and shows the basket.
        results().findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShoppingCart.getInstance().getProducts().size());
        assertEquals("Salmon Maki", ShoppingCart.getInstance().getProducts().get(0).getProduct().getName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.basket_button).getVisibility());
        // the omakase set comes in two sizes: the picker
        results().findViewHolderForAdapterPosition(12).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is looked up in the child manager of the content frame's fragment; the cart
        // staying at one product shows the tap did not add.
        Fragment menu = activity.getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame);
        assertTrue(menu.getChildFragmentManager().findFragmentByTag("picker_tag") instanceof ProductPickerDialog);
        assertEquals(1, ShoppingCart.getInstance().getProducts().size());
        // its image opens the zoom
        results().findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.product_list_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.getChildFragmentManager().findFragmentByTag("zoom_image") instanceof ImageZoomFragment);
    }

    @Test
    public void shortQueryOnlyToasts() {
        openSushiGo();
        search(" ma ");
        // The padded query holds only two letters: the search must only toast, queue no request
        // and leave the results panel gone.
        assertEquals(activity.getString(R.string.NEXTGEN_SEARCH_TOAST), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.requestTracker.getPendingCount());
        assertEquals(View.GONE, activity.findViewById(R.id.search_results).getVisibility());
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyScreen() {
        openSushiGo();
        search("pizza");
        TestApi.waitFor(() -> activity.findViewById(R.id.search_empty_screen).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.NEXTGEN_SEARCH_NO_RESULTS),
                ((TextView) ((ViewGroup) activity.findViewById(R.id.search_empty_screen)).getChildAt(0)).getText().toString());
        // Without matches no adapter is set on the results list.
        assertEquals(null, results().getAdapter());
    }

    /**
     * Scrolls the results to their end and waits until they hold at least the given count, then
     * a while longer for any further page.
     */
    private void scrollUntil(int count) {
        TestApi.waitFor(() -> {
            // Scrolling up first makes the downward scroll move the list again, so the end-of-list
            // check fires on every poll even when the list already sat at the bottom.
            results().scrollBy(0, -100);
            results().scrollBy(0, 100000);
            return results().getAdapter().getItemCount() >= count;
        });
        // The extra half second and idle let a duplicate page request, if one were made, land, so
        // the caller's exact count catches it.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs a search and waits for its first page of 25.
     */
    private void searchFirstPage(String query) {
        search(query);
        // The first page holds 25 items, so the wait checks for exactly that count.
        TestApi.waitFor(() -> results().getAdapter() != null && results().getAdapter().getItemCount() == 25);
    }

    @Test
    public void productUrlsKeepAsciiDigitsUnderAnArabicLocale() {
        Locale saved = Locale.getDefault();
        // Under an Arabic locale, locale-aware number formatting can produce Arabic-Indic digits;
        // the URLs must still carry ASCII offsets and ids.
        Locale.setDefault(new Locale("ar"));
        try {
            assertTrue(ApiUrls.getVendorProductsUrl(2, 21, "set", 25).endsWith("/vendors/2/products?include=product_variations,discounts&offset=25&limit=25&query=set&menu_id=21"));
            assertTrue(ApiUrls.getVendorProductsFilteredUrl(2, "", 25, 21, 213).endsWith("offset=25&limit=25&menu_id=21&menu_category_id=213"));
        } finally {
            // Restoring in finally keeps the changed default locale from leaking into other tests
            // in the same JVM.
            Locale.setDefault(saved);
        }
    }

    private View openSearchFragment() {
        openSushiGo();
        Vendor vendor = ShoppingCart.getInstance().getVendor();
        Bundle args = new Bundle();
        args.putParcelable("vendor", vendor);
        // The vendor and its first menu come from the cart, which opening the vendor filled.
        args.putParcelable("menu", vendor.getMenus().get(0));
        SearchFragment fragment = SearchFragment.newInstance(args);
        // commitNow attaches the fragment synchronously, so getView returns its view.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.restaurantContentFrame, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void searchFragmentLoadsTheNextPageOnceAndAgainAfterAFailure() {
        openSearchFragment();
        // the same search twice: the lunch menu's 26 party sets
        searchFirstPage("set");
        searchFirstPage("set");
        scrollUntil(26);
        assertEquals(26, results().getAdapter().getItemCount());

        // a page that failed is asked for again by the next scroll
        searchFirstPage("set");
        // api.host points at port 1 on loopback during one scroll so that page request cannot
        // reach a server, and is restored in finally.
        String host = System.getProperty("api.host");
        System.setProperty("api.host", "http://127.0.0.1:1");
        try {
            results().scrollBy(0, 100000);
        } finally {
            System.setProperty("api.host", host);
        }
        // A later scroll must ask for the same page again and end at 26.
        scrollUntil(26);
        assertEquals(26, results().getAdapter().getItemCount());
    }

    @Test
    public void searchFragmentOpensOnATapOnItsBar() {
        View root = openSearchFragment();
        // Tapping the bar opens the search overlay before any query is typed.
        root.findViewById(R.id.search_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_overlay).getVisibility());

        ((EditText) root.findViewById(R.id.search_box)).setText("sashimi");
        root.findViewById(R.id.search_action_button).performClick();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.search_products_list);
        TestApi.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void vendorWithSearchHashOpensItsSearchResults() {
        // Only this test switches the country to ph and uses area 3003, for vendor 32.
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"ph\"}", Country.class));
        Area area = ApiClient.getGson().fromJson("{\"id\":3003}", Area.class);
        activity = Robolectric.buildActivity(RestaurantActivity.class,
                new Intent().putExtra("v", new Vendor(32)).putExtra("a", area)).setup().get();
        TestApi.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame) != null
                && activity.requestTracker.getPendingCount() == 0);
        SearchResultsFragment results = (SearchResultsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame);
        // The fragment's root view is the list itself.
        RecyclerView list = (RecyclerView) results.getView();
        TestApi.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With its one result shown, the activity must still be running.
        assertTrue(!activity.isFinishing());
    }
}
