/*
 * Robolectric tests drive RestaurantActivity through its intent extras and check its menu, cart,
 * back navigation, state restoration, load failure and reorder paths. setUp resets the static
 * country data, ShoppingCart and CartCache before each test, because these outlive any one
 * activity and would otherwise carry state between tests. Most tests go through openMenu, which
 * launches the activity with a vendor and area and blocks until products are drawn. They then act
 * on views and idle the main looper so posted work finishes before asserting. The controller field
 * holds the latest activity built by open, and text reads views from it.
 */
package com.global.foodpanda.android.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDetailsResponse;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.CartCache;
import unnamed.ProductPickerDialog;
import unnamed.RestaurantDetailsFragment;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestaurantActivityTest {
    /**
     * Set by open and replaced on each call, so text and the tests read the most recently built
     * activity; saveInstanceState and recreate also act on it.
     */
    private ActivityController<RestaurantActivity> controller;

    @Before
    public void setUp() {
        TestApi.start();
        // Country and configuration are parsed from minimal JSON so screens have a country and a
        // currency symbol to format prices with; the $ here is what the cart total assertion
        // expects.
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        AppPreferences.getCountryLocalData().setConfiguration(ApiClient.getGson().fromJson("{\"currencySymbol\":\"$\"}", ApiConfiguration.class));
        // Clearing both the in-memory cart and its cached copy gives every test an empty cart,
        // which emptyCartLeavesWithoutAsking relies on.
        ShoppingCart.clear();
        CartCache.save(null);
    }

    private RestaurantActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // on return; content loaded over the network still needs a wait.
        controller = Robolectric.buildActivity(RestaurantActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Opens a vendor from the list and waits for its menu's products.
     */
    private RecyclerView openMenu(int vendorId) {
        // Every area in this file is built with id 101 alone.
        Area area = ApiClient.getGson().fromJson("{\"id\":101}", Area.class);
        final RestaurantActivity activity = open(new Intent().putExtra("v", new Vendor(vendorId)).putExtra("a", area));
        // Both checks are needed: the list view may not exist until the menu fragment is attached,
        // and an attached list can still be empty while products load.
        TestApi.waitFor(() -> activity.findViewById(R.id.products_list) != null
                && ((RecyclerView) activity.findViewById(R.id.products_list)).getChildCount() > 0);
        return (RecyclerView) activity.findViewById(R.id.products_list);
    }

    private void tapProduct(RecyclerView products, int position) {
        // The row must be laid out, since findViewHolderForAdapterPosition returns null for an
        // off-screen position; idling afterwards lets the click's posted work, such as a dialog or
        // a basket update, run before the caller asserts.
        products.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void vendorOpensWithHeaderAndMenu() {
        RecyclerView products = openMenu(6);
        assertEquals("Noodle Bar", text(R.id.restaurant_name));
        RecyclerView menus = (RecyclerView) controller.get().findViewById(R.id.menus_list);
        // Vendor 6 has one menu, and its product list holds four entries.
        assertEquals(1, menus.getAdapter().getItemCount());
        // the whole menu: noodles and drinks
        assertEquals(4, products.getAdapter().getItemCount());
        // Opening a vendor sets it as the cart's vendor before anything is added.
        assertEquals(6, ShoppingCart.getInstance().getVendor().getId());
    }

    @Test
    public void productsGoIntoCartThroughPickerWhenTheyHaveChoices() {
        RecyclerView products = openMenu(1);
        // Cola: no choices, straight in
        tapProduct(products, 5);
        // The basket button and the count change from that single tap, with no dialog in between.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.basket_button).getVisibility());
        assertEquals("1 item", text(R.id.items_count));

        // Margherita: the picker, where the crust must be picked first
        tapProduct(products, 0);
        // The picker sits two fragment levels down: the content frame's fragment holds the
        // products fragment, whose child manager owns the dialog under picker_tag.
        Fragment menu = controller.get().getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame)
                .getChildFragmentManager().findFragmentById(R.id.products_fragment_container);
        ProductPickerDialog picker = (ProductPickerDialog) menu.getChildFragmentManager().findFragmentByTag("picker_tag");
        // getRootView reaches the dialog window's root, so the remaining picker views are looked
        // up from one place.
        View dialog = picker.getDialog().findViewById(R.id.picker_add).getRootView();
        dialog.findViewById(R.id.picker_add).performClick();
        // Add is pressed before any choice is picked, so the error must show and nothing is added
        // yet.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.picker_error).getVisibility());
        RecyclerView choices = (RecyclerView) dialog.findViewById(R.id.picker_choices);
        // Choices arrive asynchronously, so this wait comes before both the width check and the
        // tap on position 2.
        TestApi.waitFor(() -> choices.getChildCount() > 0);
        // the picker opens at nine tenths of the screen's width
        assertTrue(dialog.getWidth() >= controller.get().getWindow().getDecorView().getWidth() * 0.85);
        // Picking the choice at position 2 and pressing plus once sets quantity 2, the multiplier
        // in the total below.
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.findViewById(R.id.picker_plus).performClick();
        dialog.findViewById(R.id.picker_add).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ShoppingCart cart = ShoppingCart.getInstance();
        // The cola was added first, so the Margherita is at index 1; one cola plus two Margheritas
        // gives the 3 items in the count.
        assertEquals(2, cart.getProducts().size());
        assertEquals(2, cart.getProducts().get(1).getQuantity());
        // 2.00 cola + 2 x (12.00 regular + 1.00 thick crust)
        assertEquals(28.0, cart.getTotal(), 0.001);
        assertEquals("3 items", text(R.id.items_count));
        // The total may be printed with SGD instead of $; the replace lets the assertion hold with
        // either prefix.
        assertEquals("$28.00", text(R.id.cart_total).replace("SGD", "$"));
    }

    @Test
    public void menuShowsItsOwnToolbarAloneAndUpLeaves() {
        openMenu(6);
        // the activity's toolbar stays hidden under the menu's collapsing one
        assertEquals(View.GONE, controller.get().findViewById(R.id.toolbar).getVisibility());
        // Up is sent as a click on android.R.id.home, the id the action bar gives its up button,
        // and the activity must then be finishing.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void leavingWithCartAsksAndYesEmptiesIt() {
        tapProduct(openMenu(6), 0);
        controller.get().onBackPressed();
        // getLatestDialog returns the last dialog shown in this test, here the one the back press
        // raised.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(controller.get().getString(R.string.NEXTGEN_CHANGE_RESTAURANT_CART),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // cancel keeps the screen and the cart
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!controller.get().isFinishing());
        assertEquals(1, ShoppingCart.getInstance().getProducts().size());

        // A second back press raises the dialog again; its positive button finishes the activity,
        // empties the cart and drops the cached copy, so restore returns null.
        controller.get().onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertTrue(ShoppingCart.getInstance().isEmpty());
        assertNull(CartCache.restore(CartCache.getStoredCartId()));
    }

    @Test
    public void emptyCartLeavesWithoutAsking() {
        openMenu(6);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // No dialog was ever shown, so getLatestDialog is null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cartSurvivesSavedStateAndComesBackFromTheCache() {
        tapProduct(openMenu(6), 0);
        // State is saved while the cart holds one product; clearing the in-memory cart afterwards
        // means the next activity can only get it back from the cache.
        controller.saveInstanceState(new Bundle());
        // the process goes away with the cart in memory
        ShoppingCart.clear();

        // The new activity gets only the s extra set to b, with no v or a, yet must end up with
        // vendor 6 and its one product.
        final RestaurantActivity activity = open(new Intent().putExtra("s", "b"));
        TestApi.waitFor(() -> activity.findViewById(R.id.products_list) != null);
        assertEquals(6, ShoppingCart.getInstance().getVendor().getId());
        assertEquals(1, ShoppingCart.getInstance().getProducts().size());
    }

    @Test
    public void menuOptionsStayAfterRecreation() {
        Area area = ApiClient.getGson().fromJson("{\"id\":101}", Area.class);
        open(new Intent().putExtra("v", new Vendor(6)).putExtra("a", area).putExtra("display_menu_options", true));
        // requestTracker counts requests in flight; waiting for zero means the menu options view
        // has its data before the first check.
        TestApi.waitFor(() -> controller.get().requestTracker.getPendingCount() == 0);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.customMenuView).getVisibility());
        // recreate destroys and rebuilds the activity from saved state, and the view must still be
        // visible afterwards.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.customMenuView).getVisibility());
    }

    @Test
    public void vendorWhoseMenuFailsToLoadShowsItsInfo() {
        // Vendor 99 carries a name, an empty hero image URL and empty details, so the info screen
        // has data to show without its menu.
        Vendor gone = ApiClient.getGson().fromJson("{\"id\":99,\"name\":\"Gone\",\"heroImage\":{\"url\":\"\"},\"details\":{}}", Vendor.class);
        Area area = ApiClient.getGson().fromJson("{\"id\":101}", Area.class);
        // No assertion follows: the wait below for a RestaurantDetailsFragment in the content
        // frame is the whole check.
        final RestaurantActivity activity = open(new Intent().putExtra("v", gone).putExtra("a", area));
        // the server does not know the vendor: its info shows instead of the loading blink
        TestApi.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame) instanceof RestaurantDetailsFragment);
    }

    @Test
    public void reorderFillsTheCartAndOpensCheckout() {
        // The first reordered product has quantity 2 and an options string that becomes its
        // variation name; the second has only quantity 1.
        OrderStatusDetailsResponse reorder = ApiClient.getGson().fromJson("{\"vendor\":{\"id\":1,\"name\":\"Mario\"},\"products\":["
                + "{\"productId\":1001,\"quantity\":2,\"options\":\"Large\",\"serverOptions\":\"Thin, Olives\"},"
                + "{\"productId\":1021,\"quantity\":1}]}", OrderStatusDetailsResponse.class);
        open(new Intent().putExtra("reorder_stuff", reorder));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // below.
        TestApi.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        ShoppingCart cart = ShoppingCart.getInstance();
        assertEquals(2, cart.getProducts().size());
        assertEquals("Large", cart.getProducts().get(0).getVariation().getName());
        assertEquals(2, cart.getProducts().get(0).getQuantity());
        // The cart's vendor has its menus loaded, beyond the id and name given in the reorder
        // JSON.
        assertNotNull(cart.getVendor().getMenus());
    }
}
