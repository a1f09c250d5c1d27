/*
 * Shows one vendor's menu screens and a floating basket summary, choosing the vendor from the
 * launch intent. onNewIntent tries the "v" extra, then reorder details, then the shared
 * ShoppingCart singleton, then the cached cart when the source is "b". A vendor that already has
 * details goes to onVendorSelected; one without is loaded by VendorLoadTask, and
 * VendorResponseListener continues from there. ShoppingCart is shared state throughout:
 * setCartVendor writes into it, the basket view and leave checks read its products, and finish
 * clears it along with CartCache. Back and up give a BackHandlingFragment the first chance, then
 * pop the back stack or leave through canLeaveWithCart, which may ask about the cart.
 */
package com.global.foodpanda.android.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad4screen.sdk.Tag;
import com.android.volley.VolleyError;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDetailsResponse;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PushRegistrar;
import unnamed.AdjustTracker;
import unnamed.AnalyticsTracker;
import unnamed.AreaSelectedEvent;
import unnamed.BasketHost;
import unnamed.BackHandlingFragment;
import unnamed.StoreCartTask;
import unnamed.CartCache;
import unnamed.MenuFragment;
import unnamed.SearchResultsFragment;
import unnamed.RestaurantCategoriesFragment;
import unnamed.RestaurantDetailsFragment;
import unnamed.BaseRestaurantFragment;
import unnamed.ProductsFragment;
import unnamed.SearchHost;
import unnamed.ResponseListener;
import unnamed.VendorLoadTask;
import unnamed.AppPreferences;
import unnamed.IntentFactory;
import unnamed.LocalizationManager;
import unnamed.CountryUtils;
import de.greenrobot.event.EventBus;

@Tag(name = "RestaurantActivity")
public class RestaurantActivity extends FoodPandaActivity implements BasketHost, View.OnClickListener,
        AdapterView.OnItemClickListener, BaseRestaurantFragment.RestaurantFragmentListener, SearchHost {
    private View basketButton;
    /**
     * Shows or hides the custom toolbar menu; set from the intent or by onCartUpdated, and saved
     * across recreation.
     */
    private boolean displayMenuOptions;
    private TextView itemsCountView;
    private TextView cartTotalView;
    /**
     * When true, handleBackNavigation ignores the back stack and leaves directly without the exit
     * transition; it is reset after each leave attempt.
     */
    private boolean skipBackStack;
    private View customMenuView;
    /**
     * From the "k" extra (0 when absent) and passed unchanged to the categories fragment.
     */
    private int listIndex;
    /**
     * From the "s" extra: "b" sends the user to checkout, and "i" shows the info screen instead of
     * the categories list.
     */
    private String source;
    private Area area;
    /**
     * Set from the "search" intent extra and passed on to the vendor fragment.
     */
    private boolean searchMode = false;
    /**
     * Params that are applied to the vendor once it has been fully loaded.
     */
    private HashMap<String, String> vendorParams = new HashMap<>();
    /**
     * This is not null in case we want to reorder
     */
    private OrderStatusDetailsResponse reorderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportPostponeEnterTransition();

        setContentView(R.layout.restaurant_activity_layout);
        setupToolbar();
        basketButton = findViewById(R.id.basket_button);
        itemsCountView = findViewById(R.id.items_count);
        cartTotalView = findViewById(R.id.cart_total);
        basketButton.setOnClickListener(this);

        // On first creation the launch intent goes through onNewIntent. After recreation, the
        // saved menu options flag is restored and any leftover "restaurant_dialog" is dismissed
        // instead.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            // After recreation the flag comes from the saved state, not the intent, so onNewIntent
            // is not run again.
            displayMenuOptions = savedInstanceState.getBoolean("display_menu_options");
            DialogFragment dialog = (DialogFragment) getSupportFragmentManager()
                    .findFragmentByTag("restaurant_dialog");
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        applyTransparentStatusBar();
    }

    public void applyTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar drawn behind the layout
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The status bar colour set next only shows when the translucent status flag is
            // cleared, so the flag is removed first.
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reads the window attributes, ORs the bits in when on is true or ANDs with their complement
     * when false, so only those bits change, then writes the attributes back.
     */
    public void setWindowFlag(final int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void customizeToolbar(Toolbar toolbar) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.restaurant_menu_layout, getToolbarContainer(), false);
        customMenuView = headerView.findViewById(R.id.customMenuView);

        ImageView infoButton = customMenuView.findViewById(R.id.action_info);
        infoButton.setOnClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // customMenuView is assigned just above; updateMenuVisibility depends on it, so it must
        // not run before this point.
        updateMenuVisibility();

        // Title and subtitle views are repointed to the inflated header, so later setToolbarTitle
        // calls write into this custom layout.
        titleView = headerView.findViewById(R.id.activityTitle);
        subtitleView = headerView.findViewById(R.id.activitySubTitle);
        toolbar.addView(headerView);
    }

    @Override
    protected void onStop() {
        CountryUtils.hideKeyboard(this, itemsCountView);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // store the shopping cart in memory
        if (ShoppingCart.getInstance() != null) {
            // The cart is written to CartCache here so that the "b" source path in onNewIntent can
            // restore it after the process or activity is recreated.
            CartCache.save(ShoppingCart.getInstance());
        }

        super.onSaveInstanceState(outState);
        outState.putBoolean("display_menu_options", displayMenuOptions);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while the loading indicator is shown.
        if (!isLoadingShown()) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame);

            if (currentFragment instanceof BackHandlingFragment) {
                if (!((BackHandlingFragment) currentFragment).handleBackPressed()) {
                    handleBackNavigation();
                }
            } else {
                handleBackNavigation();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            // Becomes false only when the vendor comes from the current cart; together with source
            // "b" that opens checkout directly instead of showing the vendor again.
            boolean checkCartVendor = true;

            if (extras.containsKey("display_menu_options")) {
                displayMenuOptions = extras.getBoolean("display_menu_options", false);
            }

            Vendor vendor = extras.getParcelable("v");
            source = extras.getString("s");
            area = extras.getParcelable("a");
            listIndex = extras.getInt("k");
            reorderDetails = extras.getParcelable("reorder_stuff");
            searchMode = extras.getBoolean("search", false);

            // check if there is a reorder present
            if (vendor == null && reorderDetails != null && reorderDetails.getVendorData() != null) {
                vendor = new Vendor(reorderDetails.getVendorData());
            }

            // check if we have a vendor set in the cart and use that instead if possible
            if (vendor == null) {
                vendor = getCartVendor();
                if (vendor != null) {
                    checkCartVendor = false;
                }
            }

            // obtain the cart vendor from memory
            if (vendor == null && "b".equals(source)) {
                // Last fallback, only for source "b": the cart stored by onSaveInstanceState
                // becomes current if it has an id and a vendor.
                ShoppingCart cart = CartCache.restore(CartCache.getStoredCartId());
                if (cart != null && cart.getCartId() != null && cart.getVendor() != null) {
                    ShoppingCart.setCurrent(cart);
                    vendor = ShoppingCart.getInstance().getVendor();
                }
            }

            if (vendor != null) {
                if (!TextUtils.isEmpty(vendor.getDisplayName())) {
                    setToolbarTitle(vendor.getDisplayName());
                }

                // Example: source "b" with the vendor taken from the live cart opens checkout; a
                // vendor from the extras that has details goes to onVendorSelected; one without
                // details is fetched first.
                if (!checkCartVendor && "b".equals(source)) {
                    openBasket();
                } else if (vendor.getDetails() != null) {
                    onVendorSelected(vendor);
                } else {
                    fetchVendorDetails(vendor);
                }

                // Tracking runs on every path that resolved a vendor, including the checkout
                // shortcut.
                PushRegistrar.trackVendorVisit(vendor);
                AnalyticsTracker.setDimension("v", vendor.getId() + "");
            } else {
                // No vendor could be resolved from any source, so the activity closes and home
                // opens.
                finish();
                startActivity(IntentFactory.homeIntent(getApplicationContext()));
            }
        }
    }

    private void onVendorSelected(Vendor vendor) {
        // check if it's a reorder
        if (reorderDetails != null) {
            // The reorder products are added using this vendor's menus, then super.finish bypasses
            // this class's finish, which would clear the cart that was just filled.
            ShoppingCart.getInstance().addReorderProducts(reorderDetails.getProducts(), vendor.menus);
            openBasket();
            reorderDetails = null;
            super.finish();
        } else {
            setCartVendor(vendor);

            // Source "i" opens the info screen without the add-to-cart option; any other source
            // shows the categories list.
            if (source != null && source.equals("i")) {
                showInfoFragment(false);
            } else {
                showVendorFragment(vendor);
            }
        }
    }

    @Override
    public void finish() {
        // Every exit through this override cancels the requests tagged with the activity name and
        // empties both the cart singleton and CartCache; the reorder paths call super.finish to
        // avoid this.
        CountryUtils.cancelRequests("RestaurantActivity");
        ShoppingCart.clear();
        CartCache.save(null);
        super.finish();
    }

    private void updateMenuVisibility() {
        customMenuView.setVisibility(displayMenuOptions ? View.VISIBLE : View.GONE);
    }

    /**
     * @return The vendor in the shopping cart, if it's set
     */
    public Vendor getCartVendor() {
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        if (shoppingCart != null) {
            return shoppingCart.getVendor();
        }
        return null;
    }

    @Override
    public void onNewItemAdded() {
        animateBasketNewItem();
    }

    private void animateBasketNewItem() {
        updateBasketView(R.anim.bounce_animation_basket_new_item_start);
    }

    @Override
    public void showCart() {
        updateBasketView(R.anim.bounce_animation_basket);
    }

    @Override
    public void hideCart() {
        basketButton.setVisibility(View.GONE);
    }

    @Override
    public void onCartUpdated(boolean menuVisible) {
        // The menu is invalidated only when the flag actually changes; onPrepareOptionsMenu then
        // applies it through updateMenuVisibility.
        if (menuVisible != displayMenuOptions) {
            displayMenuOptions = menuVisible;
            supportInvalidateOptionsMenu();
        }
    }

    private void openBasket() {
        startActivity(IntentFactory.checkoutIntent(getApplicationContext()));
    }

    private void fetchVendorDetails(Vendor vendor) {
        if (vendor != null) {
            // Without an "a" extra, the area from the stored location is used.
            Area usedArea = area == null ? AppPreferences.getLocation().getArea() : area;
            VendorLoadTask vendorLoadTask = new VendorLoadTask(vendor.getId(), usedArea, this,
                    new VendorResponseListener());
            vendorLoadTask.execute();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateMenuVisibility();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleHomeNavigation();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handleHomeNavigation() {
        if (!isLoadingShown()) {
            Fragment baseFragment = getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame);
            if (baseFragment instanceof BackHandlingFragment) {
                if (!((BackHandlingFragment) baseFragment).handleUpPressed()) {
                    if (!(baseFragment instanceof MenuFragment)) {
                        handleBackNavigation();
                    }
                }
            } else {
                onBackPressed();
            }
        }
    }

    private void setCartVendor(Vendor vendor) {
        ShoppingCart.getInstance().setVendor(vendor);
        // The intent's area is written into the cart only when a non-empty source and an area were
        // both passed.
        if(source != null && !source.isEmpty() && area !=null){
            ShoppingCart.getInstance().setArea(area);
        }
        AdjustTracker.trackRestaurantView();
        setToolbarTitle(vendor.name);
    }

    private void updateBasketView(int animationRes) {
        final ShoppingCart shoppingCart = ShoppingCart.getInstance();

        // With an empty or missing product list nothing changes, so the basket keeps its current
        // visibility and texts.
        if (shoppingCart.getProducts() != null && !shoppingCart.getProducts().isEmpty()) {
            Animation bounceAnimation = AnimationUtils.loadAnimation(this, animationRes);

            if (!isFinishing()) {
                String itemsCountViewText = LocalizationManager.getInstance().translate(FoodpandaApplication.getInstance(), null, getString(R.string.NEXTGEN_ITEMS_PLACEHOLDER));
                // The singular placeholder is used only when the total quantity is exactly 1; two
                // products with quantities 2 and 1 count as 3, so the plural text is used.
                if (getCartItemCount() == 1) {
                    itemsCountViewText = LocalizationManager.getInstance().translate(FoodpandaApplication.getInstance(), null, getString(R.string.NEXTGEN_ITEM_PLACEHOLDER));
                }

                itemsCountView.setText(String.format(itemsCountViewText, getCartItemCount()));
                cartTotalView.setText(CountryUtils.formatPrice(shoppingCart.getTotal()));

                if (basketButton.getVisibility() != View.VISIBLE) {
                    basketButton.setVisibility(View.VISIBLE);
                }
            }

            // Only the new-item animation is played; showCart just updates the texts.
            if (animationRes == R.anim.bounce_animation_basket_new_item_start) {
                basketButton.startAnimation(bounceAnimation);
            }
        }
    }

    /**
     * @return The items count in the cart
     */
    private int getCartItemCount() {
        int count = 0;

        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        if (shoppingCart != null && shoppingCart.getProducts() != null) {
            // Sums quantities, not entries, so one product with quantity 4 counts as 4 items.
            for (LocalShoppingCartProduct product : shoppingCart.getProducts()) {
                count += product.getQuantity();
            }
        }

        return count;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.basket_button) {
            openBasket();
        } else if (id == R.id.action_info) {
            showInfoFragment(true);
        }
    }


    public void showInfoFragment(boolean showAddToCart) {
        Fragment fragment = Fragment.instantiate(this, RestaurantDetailsFragment.class.getName(), null);
        showFragmentInContainer(fragment, RestaurantDetailsFragment.class.getName(), showAddToCart, R.id.restaurantContentFrame, false);
    }

    public void showMenuFragment(Bundle args) {
        Fragment fragment = Fragment.instantiate(this, ProductsFragment.class.getName(), args);
        showFragmentInContainer(fragment, ProductsFragment.class.getName(), true, R.id.restaurantContentFrame, false);
    }

    /**
     * A "vendorId" param selects the target vendor; parseInt throws NumberFormatException if the
     * value is not numeric. Example: cart vendor 12 with vendorId "34" stores the params and
     * fetches vendor 34, and VendorResponseListener applies them once it loads. Nothing happens
     * when the cart has no vendor.
     */
    public void applyVendorParams(HashMap<String, String> vendorParams) {
        ShoppingCart shoppingCart = ShoppingCart.getInstance();

        if (shoppingCart != null && shoppingCart.getVendor() != null) {
            Vendor cartVendor = shoppingCart.getVendor();
            int newVendorId = cartVendor.getId();

            if (vendorParams != null && vendorParams.containsKey("vendorId")) {
                newVendorId = Integer.parseInt(vendorParams.get("vendorId"));
            }

            if (cartVendor.getId() == newVendorId) {
                // same vendor as the cart one, so the params can be applied right away
                cartVendor.applyParams(vendorParams);
                handleReorderVendor(cartVendor);
            } else {
                // otherwise we need to first load that vendor and then apply the params on it
                this.vendorParams = vendorParams;
                fetchVendorDetails(new Vendor(newVendorId));
            }
        }
    }

    private void handleReorderVendor(Vendor vendor) {
        // check if it's a reorder
        if (reorderDetails != null) {
            ShoppingCart.getInstance().addReorderProducts(reorderDetails.getProducts(), vendor.menus);
            openBasket();
            reorderDetails = null;
            super.finish();
        } else if ("b".equalsIgnoreCase(getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getString("s") : null)) {
            openBasket();
        }
    }

    private void showVendorFragment(Vendor vendor) {
        Bundle args = new Bundle();
        args.putParcelable("vendor", vendor);
        args.putInt("k", listIndex);
        args.putBoolean("search", searchMode);
        showFragment(Fragment.instantiate(this, RestaurantCategoriesFragment.class.getName(), args),
                null, false, R.id.restaurantContentFrame);
    }

    private void showSearchResults(String hashCode) {
        Bundle args = SearchResultsFragment.createArguments(hashCode);
        Fragment fragment = Fragment.instantiate(this, SearchResultsFragment.class
                .getName(), args);
        // not added to the back stack
        showFragment(fragment, null, false, R.id.restaurantContentFrame);
    }

    public void setSkipBackStack(boolean shouldSkip) {
        this.skipBackStack = shouldSkip;
    }

    private void handleBackNavigation() {
        // The back stack is popped only when it has entries, no skip was requested and no search
        // reload is pending; otherwise the activity tries to leave.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && !skipBackStack &&
                !FoodpandaApplication.isSearchReloadPending()) {
            super.onBackPressed();
        } else {
            if (canLeaveWithCart()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !skipBackStack) {
                    finishAfterTransition();
                } else {
                    finish();
                }

                // After leaving with a pending search reload, the stored area is posted as an
                // AreaSelectedEvent so listeners can reload the search.
                if (FoodpandaApplication.isSearchReloadPending()) {
                    Area area = AppPreferences.getLocation().getArea();
                    EventBus.getDefault().post(new AreaSelectedEvent(area));
                }
            }

            // Both flags are reset even when the cart dialog kept the user on this screen.
            skipBackStack = false;
            FoodpandaApplication.setSearchReloadPending(false);
        }
    }

    /**
     * Runs only for the positive button: it tracks the last product as abandoned, marks the cart
     * invalid, stores it with StoreCartTask and closes the activity.
     */
    private DialogInterface.OnClickListener clearCartListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ShoppingCart shoppingCart = ShoppingCart.getInstance();
                if (shoppingCart != null) {
                    // check if we have a last item in cart to push to abandon
                    ArrayList<LocalShoppingCartProduct> products = shoppingCart.getProducts();
                    if (products != null && !products.isEmpty()) {
                        LocalShoppingCartProduct product = products.get(products.size() - 1);
                        PushRegistrar.trackAbandonedProduct(shoppingCart.getVendor().getDisplayName(), product);
                    }
                    shoppingCart.setValid(false);
                    new StoreCartTask().execute(shoppingCart);
                }
                RestaurantActivity.this.finish();
            }
        }
    };

    /**
     * @return True if the activity can be left without asking the user about the cart
     */
    private boolean canLeaveWithCart() {
        int count = getCartItemCount();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.restaurantContentFrame);
        boolean menuVisible = false;
        if (currentFragment != null && currentFragment instanceof MenuFragment) {
            menuVisible = ((MenuFragment) currentFragment).isMenuExpanded();
        }

        if (ShoppingCart.getInstance() != null) {
            boolean cartLocked = ShoppingCart.getInstance().isLocked();
            // Asks only when the cart has items and is either unlocked or locked with the menu
            // expanded. Example: 3 items, locked cart, menu collapsed leads to no dialog and a
            // return of true.
            if (count > 0 && (!cartLocked || (cartLocked && menuVisible))) {
                String message = LocalizationManager.getInstance().translateResource(getApplicationContext(), null, null,
                        R.string.NEXTGEN_CHANGE_RESTAURANT_CART);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                builder.setMessage(message)
                        .setPositiveButton(android.R.string.yes, clearCartListener)
                        .setNegativeButton(android.R.string.cancel, null).create();
                builder.show();
                // Returning false keeps the user here; leaving then happens only through
                // clearCartListener's positive button.
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The exit transition is cleared once the activity is destroyed.
            getWindow().setExitTransition(null);
        }
    }

    class VendorResponseListener implements ResponseListener<Vendor> {
        private VendorResponseListener() {
        }

        @Override
        public void onResponse(Vendor vendor) {
            if (vendor != null && !isFinishing()) {
                setCartVendor(vendor);
                AnalyticsTracker.trackVendorLoaded(vendor);

                // launch url
                if (vendor.deepLinkUrl != null && !vendor.deepLinkUrl.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vendor.deepLinkUrl));
                    if (IntentFactory.canHandle(getPackageManager(), intent)) {
                        startActivity(intent);
                    }

                    // close
                    finish();

                } else if (vendor.searchHash != null && !vendor.searchHash.isEmpty()
                        && vendorParams.isEmpty()) {
                    if (vendor.getDetails() != null && vendor.getDetails().isSearchEnabled()) {
                        showSearchResults(vendor.searchHash);
                    } else {
                        showInfoFragment(false);
                    }

                    // apply any pending parameters on this vendor
                } else {
                    // Pending params are applied once and then replaced, so a later vendor load
                    // does not apply them again.
                    vendor.applyParams(vendorParams);
                    vendorParams = new HashMap<>();
                    onVendorSelected(vendor);
                }
            }
        }

        @Override
        public void onError(VolleyError volleyError) {
            // no matter what happens, this activity must be closed
            RestaurantActivity.this.finish();
        }
    }
}
