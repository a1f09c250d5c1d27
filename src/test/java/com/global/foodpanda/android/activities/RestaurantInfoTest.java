/*
 * Robolectric tests open RestaurantActivity on its info screen and check vendor details, payment
 * types, opening hours, inline reviews and the paged reviews dialog. openInfo launches the
 * activity with a vendor, area 101 and s set to i, then waits until the content frame holds a
 * RestaurantDetailsFragment and no request is pending, so assertions see loaded data. setUp first
 * resets the static country data, cart and cart cache. details and rows read the fragment and list
 * sizes back from the activity that openInfo stores.
 */
package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.CartCache;
import unnamed.RestaurantDetailsFragment;
import unnamed.ReviewsDialogFactory;
import unnamed.VendorMapFragment;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestaurantInfoTest {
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
     * Opens the info screen ("s" = "i") of the given vendor and waits for its reviews request.
     */
    private RestaurantDetailsFragment openInfo(Vendor vendor) {
        Area area = ApiClient.getGson().fromJson("{\"id\":101}", Area.class);
        activity = Robolectric.buildActivity(RestaurantActivity.class,
                new Intent().putExtra("v", vendor).putExtra("a", area).putExtra("s", "i")).setup().get();
        // Both conditions matter: the fragment appears before its reviews and hours requests
        // finish.
        TestApi.waitFor(() -> details() != null && activity.requestTracker.getPendingCount() == 0);
        return details();
    }

    private RestaurantDetailsFragment details() {
        return (RestaurantDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame);
    }

    private int rows(int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // A list without an adapter counts as zero rows, so an unloaded list fails the count
        // instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void infoShowsAddressMapPaymentsHoursAndFiveReviews() {
        RestaurantDetailsFragment info = openInfo(new Vendor(1));
        // one toolbar: the activity's own stays hidden under the info screen's
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.textViewLocation)).getText().toString().contains("1 Orchard Road"));
        assertTrue(info.getChildFragmentManager().findFragmentById(R.id.containerMapFragment) instanceof VendorMapFragment);
        // cash and card; "no_payment" is left out
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.containerPaymentTypes)).getChildCount());
        assertEquals(7, rows(R.id.opening_hours_list));
        // Vendor 1 shows five reviews inline.
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.reviewLayout)).getChildCount());
    }

    @Test
    public void vendorWithoutScheduleLoadsItsHours() {
        // Built from JSON with empty details, this vendor carries no schedule, so its seven hour
        // rows must come from a separate load.
        Vendor listed = ApiClient.getGson().fromJson("{\"id\":1,\"name\":\"Mario's Pizzeria\",\"heroImage\":{\"url\":\"\"},\"details\":{}}", Vendor.class);
        openInfo(listed);
        assertEquals(7, rows(R.id.opening_hours_list));
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.reviewLayout)).getChildCount());
    }

    @Test
    public void closedVendorOpensClosedDialog() {
        openInfo(new Vendor(5));
        // Vendor 5 must start FPClosedDialogActivity, carrying its name in the FP_restaurant_name
        // extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FPClosedDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Night Owl Burgers", next.getStringExtra("FP_restaurant_name"));
    }

    @Test
    public void reviewsDialogPagesTenAtATimeUntilTheLast() {
        RestaurantDetailsFragment info = openInfo(new Vendor(1));
        activity.findViewById(R.id.textViewReviewReadMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a child fragment of the info fragment, found by its tag once the click's
        // work has been idled.
        ReviewsDialogFactory dialog = (ReviewsDialogFactory) info.getChildFragmentManager().findFragmentByTag("ReviewsDialogFragment");
        RecyclerView list = (RecyclerView) dialog.getDialog().findViewById(android.R.id.list);
        // the five shown, then pages of ten from offset 5: 15, then the last three: 23
        TestApi.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Scrolling by far more than the content height reaches the end of the list, which is what
        // asks for the next page.
        list.scrollBy(0, 100000);
        TestApi.waitFor(() -> list.getAdapter().getItemCount() == 23);
        // The dialog's title reports the final count of 23.
        assertEquals("23 reviews", ((TextView) dialog.getDialog().findViewById(R.id.buttonBack)).getText().toString());
        // no request past the last page: an empty page would close the dialog
        list.scrollBy(0, 100000);
        // The pause and idle give any further request time to return and be handled, so a page
        // fetched past the end would show in the checks below.
        sleepAndIdle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void reviewsDialogKeepsTheReviewsItOpensWith() {
        RestaurantDetailsFragment info = openInfo(new Vendor(3));
        // Vendor 3 shows four reviews inline.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.reviewLayout)).getChildCount());
        activity.findViewById(R.id.textViewReviewReadMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReviewsDialogFactory dialog = (ReviewsDialogFactory) info.getChildFragmentManager().findFragmentByTag("ReviewsDialogFragment");
        TextView title = (TextView) dialog.getDialog().findViewById(R.id.buttonBack);
        // the page after the four given is empty
        TestApi.waitFor(() -> !dialog.isAdded() || title.getText().length() > 0);
        assertTrue(dialog.isAdded());
        assertEquals("4 reviews", title.getText().toString());
        // The four reviews the dialog opened with are still listed after the empty page.
        assertEquals(4, ((RecyclerView) dialog.getDialog().findViewById(android.R.id.list)).getAdapter().getItemCount());
    }

    private static void sleepAndIdle() {
        try {
            // Half a second lets network responses arrive before the looper runs their callbacks.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting it go on without the wait.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vendorWithoutReviewsShowsNoneAndItsDialogCloses() {
        RestaurantDetailsFragment info = openInfo(new Vendor(7));
        // Vendor 7 has no reviews: none inline, and after read more the dialog's tag ends up
        // absent from the child fragment manager.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.reviewLayout)).getChildCount());
        activity.findViewById(R.id.textViewReviewReadMore).performClick();
        TestApi.waitFor(() -> info.getChildFragmentManager().findFragmentByTag("ReviewsDialogFragment") == null);
    }
}
