/*
 * Shows one restaurant's screen: a collapsing header with the vendor's image and key facts,
 * optional express, deal and alert panels, a child fragment with the menu or product list, and a
 * search over the vendor's products. onCreateView binds the vendor, taken from the cart or from
 * the "vendor" argument, into the header and starts the header image load. The image result leads,
 * directly or after a shared-element enter transition, to refreshVendor, which fetches the full
 * vendor when it has no menus and then lets applyVendor choose the info screen, a menu fragment or
 * a products fragment. Search sends paged requests whose responses fill one adapter that grows as
 * an endless scroll listener asks for more pages. The fields searchActive, searchAdapter and
 * scrollListener are shared by the search callback, restoreResultsView and the clear paths, so
 * they have to change together.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.RestaurantActivity;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.custom.views.CustomEditText;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.Review;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.events.LocalEvent;
import com.global.foodpanda.android.data.models.vendors.Deal;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.ProductVariation;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;

/**
 * Displays menu and product categories for restaurants and detailed product and vendor info
 */

public class RestaurantCategoriesFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, ProductClickListener, CartChangeListener, SearchQueryListener, BackHandlingFragment {

    /**
     * Duration for panel fades, the info slide-out, the search loading fade-out and the loading
     * crossfade; Animation.setDuration reads it as milliseconds.
     */
    private static final int WINDOW_ANIM_DURATION = 400;
    /**
     * Least length of the trimmed query; a shorter query shows a toast and sends no request.
     */
    private static final int MIN_SEARCH_LENGTH= 3;
    /**
     * Tag looked up in the child fragment manager, so a second tap while the picker is open does
     * not stack another picker.
     */
    private static final String PICKER_TAG = "picker_tag";
    /**
     * Tag checked the same way as PICKER_TAG, so only one zoom dialog is open at a time.
     */
    private static final String IMAGE_ZOOM_TAG = "zoom_image";

    /**
     * Holds the inner R.id.root_view view, not the whole inflated layout; onTransitionStart hides
     * it when a transition starts after transitionDone is already set.
     */
    private View rootView;
    private View productsContainer;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView headerTitle;
    /**
     * Filled in onCreateView only while it is still null, so a recreated view keeps the vendor it
     * had; VendorCallback replaces it with the fully loaded vendor.
     */
    private Vendor vendor;
    private Toolbar toolbar;
    private ImageView headerImage;
    private View imageContainer;

    //detail panels
    private View expressLayout;
    private View dealsLayout;
    private View dealExpandedView;
    private View expressExpandedView;
    private ImageView expressArrow;
    private ImageView dealsArrow;
    private View toolbarPlacebo;
    private View loadingMenuView;
    /**
     * Each animator is set up from a measured height during a pre-draw pass, and only after that
     * does it expand or collapse its panel.
     */
    private final ExpandAnimator expressExpansion = new ExpandAnimator();
    private final ExpandAnimator dealsExpansion = new ExpandAnimator();

    //alert panel
    private View alertsContainer;
    private View alertExpansionView;
    private FoodPandaTextView alertTitle;
    private FoodPandaTextView alertMessage;
    private View alertsArrow;
    private RecyclerView alertsList;
    private final ExpandAnimator alertsExpansion = new ExpandAnimator();

    /**
     * Turns true once the end of the shared enter transition has refreshed the vendor. After that,
     * a new pre-draw refreshes directly, and a transition that starts again hides rootView.
     */
    private boolean transitionDone = false;
    /**
     * Last zoom dialog created by onProductImageClicked.
     */
    ImageZoomFragment zoomFragment;
    /**
     * Last picker dialog created by onProductClicked.
     */
    ProductPickerDialog pickerFragment;

    //search
    private boolean searchActive = false;
    private View searchContainer;
    private View searchOverlay;
    private CustomEditText searchBox;
    private View searchLoadingView;
    private View searchEmptyScreen;
    private TextView searchActionButton;
    private View searchResults;
    private RecyclerView searchProductsList;
    private ProductListAdapter searchAdapter;
    private EndlessScrollListener scrollListener;
    /**
     * Read from the "search" argument; when true, loadHeaderTransition skips the shared transition
     * and refreshes the vendor at once.
     */
    private boolean searchMode;

    /**
     * The host activity cast to SearchHost in onCreateView; it is told through onCartUpdated when
     * a search result is added to the cart.
     */
    SearchHost restaurantCallback;

    private ImageView actionInfoButton;

    /**
     * Read from the "k" argument and handed on to ProductsFragment under the same key.
     */
    private int vendorPosition;
    /**
     * Handles every search page. With no adapter yet, the page builds the adapter and the endless
     * scroll listener; otherwise it is appended to the existing list. A total of zero shows the
     * empty screen. A null response returns early and leaves the loading view running.
     */
    private final ResponseListener<SearchResponse> vendorSearchCallback = new ResponseListener<SearchResponse>() {
        @Override
        public void onError(VolleyError error) {
            stopSearchLoading();
            // A failed first page shows the menu again; a failed later page may be asked for
            // again by the next scroll.
            if (searchAdapter == null) {
                ViewUtils.showAnimated(productsContainer);
            } else {
                scrollListener.setLoading(false);
            }
        }

        @Override
        public void onResponse(SearchResponse response) {
            if (response != null) {
                stopSearchLoading();
                // The total count covers the whole query, not just this page, so it alone decides
                // between results and the empty screen.
                if (response.getTotalCount() > 0) {
                    ViewUtils.hideAnimated(searchOverlay);
                    ViewUtils.showAnimated(searchResults);
                    if (searchAdapter == null) {
                        showResults(response);
                        // The listener is sized from the page size and the total. onLoadMore asks
                        // for the page that starts at the current row count: after a first page of
                        // 20 rows, the next request uses offset 20.
                        scrollListener = new EndlessScrollListener(response.getPageSize(), response.getTotalCount()) {
                            @Override
                            public void onLoadMore(int totalItems) {
                                searchProducts(searchAdapter.getItemCount());
                            }
                        };
                        searchProductsList.addOnScrollListener(scrollListener);
                    } else {
                        // Later pages go straight into the adapter's own product list, and the
                        // listener's count is then set to the new adapter size.
                        searchAdapter.getProducts().addAll(response.getProducts());
                        searchAdapter.notifyDataSetChanged();
                        scrollListener.setItemCount(searchAdapter.getItemCount());
                    }
                    // Cleared on both branches, so the next scroll near the end can ask for
                    // another page.
                    scrollListener.setLoading(false);
                } else {
                    // The empty screen is made visible before hideSearchResults, which brings back
                    // the menu, hides the keyboard and drops the adapter.
                    searchEmptyScreen.setVisibility(View.VISIBLE);
                    hideSearchResults();
                }
                // Set after hideSearchResults, so even an empty result leaves searchActive true
                // and the action button reads cancel; the next tap on it clears the search instead
                // of searching again.
                searchActive = true;

                searchActionButton.setText(LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_CANCEL)));
            }
        }
    };

    private void showResults(SearchResponse response) {
        // The adapter wraps the response's product list, and later pages are added to that same
        // list.
        searchAdapter = new ProductListAdapter(getContext(),response.getProducts(), this, this,true, response.getPageSize());
        searchProductsList.setAdapter(searchAdapter);
    }

    /**
     * Screen name for the base fragment, taken from the class's simple name.
     */
    @Override
    protected String getScreenName() {
        return RestaurantCategoriesFragment.class.getSimpleName();
    }

    /**
     * Builds the whole view from the vendor: it finds the views, sets up the toolbar, wires the
     * click and touch handlers, fills the header fields and starts the image load. The host
     * activity must be a RestaurantActivity and a SearchHost, because both casts run here without
     * a check.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_restaurant_categories, container, false);
        ((RestaurantActivity) getActivity()).applyTransparentStatusBar();
        Bundle arguments = getArguments();
        // Taken from the activity before the arguments are read, so it is set even when there are
        // no arguments.
        restaurantCallback = (SearchHost)getActivity();
        if (arguments != null) {
            // getInt gives 0 when the key is missing.
            vendorPosition = arguments.getInt("k");
            searchMode = arguments.getBoolean("search", false);
        }
        this.rootView = rootView.findViewById(R.id.root_view);
        appBarLayout = rootView.findViewById(R.id.header);
        // Keeps the collapsed title in step with the scroll; see onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.action_bar_bkg));
        headerImage = rootView.findViewById(R.id.header_image);
        imageContainer = rootView.findViewById(R.id.image_container);
        expressLayout = rootView.findViewById(R.id.expressLayout);
        dealsLayout = rootView.findViewById(R.id.dealsLayout);
        View closedTag = rootView.findViewById(R.id.closed_tag);
        TextView minOrderInfo = rootView.findViewById(R.id.min_order_delivery_info);
        TextView vendorName = rootView.findViewById(R.id.restaurant_name);
        TextView ratingText = rootView.findViewById(R.id.rating_text);
        ratingText.setOnClickListener(this);
        TextView budgetInfo = rootView.findViewById(R.id.vendor_budget_info);

        String currencySymbol = AppPreferences.getInstance().getCountryConfig().getCurrencySymbol();
        toolbarPlacebo = rootView.findViewById(R.id.toolbar_placebo);
        toolbar = rootView.findViewById(R.id.toolbar);
        // Needs toolbar and collapsingToolbar already found, since it adds the custom menu view to
        // the toolbar and turns off the collapsing title.
        setupToolbar();
        View overlay = rootView.findViewById(R.id.overlay);

        //alert
        TextView deliveryTimeView = rootView.findViewById(R.id.range_dt);
        alertsContainer = rootView.findViewById(R.id.alerts_container_view);
        alertExpansionView = rootView.findViewById(R.id.alert_expansion_view);
        alertsContainer.setOnClickListener(this);
        alertTitle = rootView.findViewById(R.id.alert_title);
        alertMessage = rootView.findViewById(R.id.alert_message);
        alertsArrow = rootView.findViewById(R.id.alerts_arrow);
        alertsList = rootView.findViewById(R.id.alerts_list);

        //search
        searchContainer = rootView.findViewById(R.id.search_container);
        searchContainer.setOnClickListener(this);
        searchOverlay = rootView.findViewById(R.id.search_overlay);
        searchOverlay.setOnClickListener(this);
        searchBox = rootView.findViewById(R.id.search_box);
        // The cursor stays hidden until openSearch runs.
        searchBox.setCursorVisible(false);
        // Returns true for every event, so the box never does its own touch handling. On finger
        // up, openSearch is posted to run after the current event has finished dispatching.
        searchBox.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction()==MotionEvent.ACTION_UP){
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            openSearch();
                        }
                    });
                }
                return true;
            }
        });
        productsContainer = rootView.findViewById(R.id.products_fragment_container);
        searchActionButton = rootView.findViewById(R.id.search_action_button);
        searchActionButton.setOnClickListener(this);
        searchResults = rootView.findViewById(R.id.search_results);
        searchProductsList = rootView.findViewById(R.id.search_products_list);
        searchProductsList.setLayoutManager(new LinearLayoutManager(getContext()));
        searchEmptyScreen = rootView.findViewById(R.id.search_empty_screen);
        searchEmptyScreen.setOnClickListener(this);
        rootView.findViewById(R.id.clear_no_results).setOnClickListener(this);

        // The cart's vendor is the fallback, and a non-null "vendor" argument takes its place.
        if (vendor == null) {
            vendor = ShoppingCart.getInstance().getVendor();

            if (getArguments() != null && getArguments().getParcelable("vendor") != null) {
                vendor = getArguments().getParcelable("vendor");
            }
        }

        // Needs the vendor set first, because its menu type picks the loading view.
        bindLoadingMenu(rootView);
        searchLoadingView = rootView.findViewById(R.id.search_loading_animation);
        minOrderInfo.setVisibility(View.VISIBLE);
        // The format string takes the minimum order and then the delivery fee.
        minOrderInfo.setText(String.format(getString(R.string.NEXTGEN_MIN_ORDER_DELIVERY_FEE),
                vendor.getMinimumOrder() , vendor.getDeliveryFee()));
        deliveryTimeView.setText(vendor.getDeliveryTime());
        vendorName.setText(vendor.getName());

        // A rating of exactly 0 hides the rating text. Otherwise a grey-tinted star goes before
        // the number, which is followed by a separator.
        if (vendor.getRating() != 0) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_star);
            DrawableUtils.setTint(drawable, (ContextCompat.getColor(getContext(), R.color.grey_787878)));
            ratingText.setCompoundDrawablesWithIntrinsicBounds( drawable, null, null, null);
            ratingText.setText(String.valueOf(vendor.getRating()) + " \u2219 ");
        } else {
            ratingText.setVisibility(View.GONE);
        }

        // The currency symbol is repeated once per budget level: budget 3 with "$" gives "$$$". A
        // budget of 0 or less leaves the text empty but still visible.
        String budgetDollars = "";
        for (int i = 0; i < vendor.getBudget(); i++) {
            budgetDollars = budgetDollars + currencySymbol;
        }
        budgetInfo.setText(budgetDollars);
        budgetInfo.setVisibility(View.VISIBLE);

        String image = vendor.getHeroImage().getUrl();
        // Vendors without an image skip the network load and go straight to the placeholder, which
        // also refreshes the vendor.
        if (vendor.hasImage()) {
            Glide.with(getContext())
                    .load(image)
                    .listener(new RequestListener<Drawable>() {
                        // Returning true keeps Glide from handing the failure to its target,
                        // whose empty error drawable would wipe the placeholder shown here. That
                        // also starts the vendor refresh.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            showPlaceholderImage();
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // On success the drawable is set, the image container replaces the
                            // toolbar placebo, and the header transition begins. Returning false
                            // also lets Glide hand the result to its target.
                            headerImage.setImageDrawable(resource);
                            imageContainer.setVisibility(View.VISIBLE);
                            toolbarPlacebo.setVisibility(View.GONE);
                            loadHeaderTransition();
                            return false;
                        }
                    })
                    .apply(new RequestOptions())
                    .apply(new RequestOptions())
                    .into(headerImage);
        } else {
                showPlaceholderImage();
        }

        // A closed vendor gets the dark overlay and the closed tag, and loadHeaderTransition then
        // names the container instead of the image.
        if (!vendor.isOpen()) {
            overlay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_alpha_60));
            closedTag.setVisibility(View.VISIBLE);
        }

        // search is only offered for menu types 1 and 2
        if (vendor.getMenuType() == 1 || vendor.getMenuType() == 2) {
            searchContainer.setVisibility(View.VISIBLE);
        } else {
            searchContainer.setVisibility(View.GONE);
        }

        // The localized hint is a format string that takes the vendor's name.
        searchBox.setHint(String.format(LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_SEARCH_CATEGORY)), vendor.getName()));


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Non-empty text fades the action button in when it is hidden or its animation has not
        // started, labels it for search, and clears searchActive so the next tap searches. Empty
        // text hides a visible button.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    if ((searchActionButton.getAnimation() != null && !searchActionButton.getAnimation().hasStarted())
                            || searchActionButton.getVisibility() == View.INVISIBLE
                            || searchActionButton.getVisibility() == View.GONE) {
                        ViewUtils.fadeIn(searchActionButton, 50);
                    }
                    searchActionButton.setText(LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_SEARCH)));
                    searchActive = false;
                } else if (searchActionButton.getVisibility() == View.VISIBLE) {
                    ViewUtils.hideAnimated(searchActionButton);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the keyboard's search action starts a new search at offset 0; other actions are
        // left to default handling.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProducts(0);
                    return true;
                }
                return false;
            }
        });

        // alertsExpansion lives on the fragment, so its expanded state outlasts a recreated view
        // and is applied again to the new views.
        if (alertsExpansion.isExpanded()) {
            alertsExpansion.setExpanded(alertExpansionView, alertsArrow, true);
        }

        // The panels are bound in a posted runnable, after the current message. The info button
        // appears only once that runnable has run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showExpressPanel(vendor);
                bindDeals(vendor);
                showAlerts();
                actionInfoButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * On return, the search rows are rebound when a search is active and its list has an adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (searchActive && searchProductsList.getAdapter() != null) {
            searchProductsList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Picks the multi-category or the regular loading view; showLoadingBlink and
     * restoreResultsView both use this choice.
     */
    private void bindLoadingMenu(View rootView) {
        // menu type 2 is the multi-category menu
        if (vendor.getMenuType() == 2) {
            loadingMenuView = rootView.findViewById(R.id.loading_menu_multi_category);
        } else {
            loadingMenuView = rootView.findViewById(R.id.loading_menu_regular);
        }
    }

    /**
     * Measures the alert panel, then fills it from the stored local events. Several events show a
     * generic title and a list; one event shows its own title and its first action's message. No
     * events leaves the container as it was.
     */
    private void showAlerts() {
        prepareAlertsPanel();
        //showing the list of alerts
        ArrayList<LocalEvent> alerts = AppPreferences.getInstance().getLocalEvents();
        if (alerts != null && !alerts.isEmpty() ) {
            // Made invisible first so the fade-in starts from hidden.
            alertsContainer.setVisibility(View.INVISIBLE);
            ViewUtils.fadeIn(alertsContainer, WINDOW_ANIM_DURATION);
            if (alerts.size() > 1) {
                alertTitle.setText(LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_SEVERAL_ALERTS)));
                AlertsAdapter adapter = new AlertsAdapter(getContext(), alerts);
                alertsList.setAdapter(adapter);
                alertsList.setLayoutManager(new LinearLayoutManager(FoodpandaApplication.getInstance()));
            } else {
                LocalEvent event = alerts.get(0);
                alertTitle.setText(event.getTitle());
                if (event.getActions() != null && !event.getActions().isEmpty()) {
                    alertMessage.setText(event.getActions().get(0).getMessage());
                }
            }
        }
    }

    public void showPlaceholderImage() {
        // The check is strictly greater than, so API 21 itself gets the PNG placeholder. No shared
        // transition runs for the placeholder, so the vendor is refreshed here. A load that fails
        // after the fragment was replaced finds no context and does nothing.
        if (!isAdded() || isDetached()) {
            // Returning here also skips refreshVendor.
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            headerImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_main_vendor_image));
        } else {
            headerImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_main_vendor_image_png));
        }
        refreshVendor();
    }

    /**
     * On API 21 and up outside search mode, gives the header the shared transition name and starts
     * the transition, using the image for an open vendor and the container for a closed one. Any
     * other case refreshes the vendor at once.
     */
    private void loadHeaderTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !searchMode) {
            if (!isAdded() || isDetached()) {
                return;
            }
            // Appending 0 gives the resource string followed by the digit 0.
            String transitionName = getString(R.string.shared_element_name) + 0;
            if (vendor.isOpen()) {
                headerImage.setTransitionName(transitionName);
                startSharedTransition(headerImage);
            } else {
                imageContainer.setTransitionName(transitionName);
                startSharedTransition(imageContainer);
            }
        } else {
            refreshVendor();
        }
    }

    /**
     * Only a vendor whose menus are null or empty is fetched again, with the loading blink running
     * until the callback calls applyVendor. A vendor that already has menus is applied at once.
     */
    private void refreshVendor() {
        if (!isAdded() || isDetached()) {
            return;
        }
        if (vendor != null && (vendor.getMenus() == null || vendor.getMenus().isEmpty())) {
            // vendor has no menus yet, load the full vendor data
            final Area area = AppPreferences.getInstance().getArea();
            showLoadingBlink();
            // Loads by vendor id and the stored area; the task also takes this fragment.
            VendorLoadTask task = new VendorLoadTask(vendor.getId(), area, this, new VendorCallback());
            task.execute();
        } else {
            applyVendor();
        }
    }

    /**
     * Receives the full vendor. Both outcomes end in applyVendor, but only while the fragment is
     * still added.
     */
    class VendorCallback implements ResponseListener<Vendor> {
        private VendorCallback() {
        }

        @Override
        public void onResponse(Vendor vendor) {
            // A null vendor changes nothing, so the loading blink keeps running.
            if (isAdded() && !isDetached() && vendor != null) {
                AnalyticsTracker.trackVendorLoaded(vendor);
                // The rules dialog opens only when ExpressRulesSettings allows it, and it is shown
                // in the child fragment manager.
                if (ExpressRulesSettings.shouldShow()) {
                    ExpressRulesDialog dialog = ExpressRulesDialog.newInstance(2);
                    showDialog(dialog, dialog.getClass().getSimpleName(), getChildFragmentManager());
                }
                // The fetched vendor takes the earlier vendor's image flag before it replaces that
                // vendor.
                vendor.setHasImage(RestaurantCategoriesFragment.this.vendor.hasImage());
                RestaurantCategoriesFragment.this.vendor = vendor;
                applyVendor();
            }
        }

        // A failed load goes on with the vendor as it is, without menus, so its info shows and the
        // loading blink stops.
        @Override
        public void onError(VolleyError error) {
            if (isAdded() && !isDetached()) {
                applyVendor();
            }
        }
    }

    /**
     * With no available menus the activity shows its info screen; menu type 2 gets the menu
     * fragment and every other type the products fragment. restoreResultsView then ends the
     * loading blink or brings back the search results.
     */
    private void applyVendor() {
        if (DeliveryChecker.getAvailableMenus(vendor, vendor.getMenus(), false).isEmpty()) {
            ((RestaurantActivity) getActivity()).showInfoFragment(false);
        } else if (vendor.getMenuType() == 2) {
            showMenuFragment(vendor);
        } else {
            showProductsFragment(vendor);
        }
        restoreResultsView();
    }

    /**
     * Waits for the view's next pre-draw, so it is laid out before the postponed enter transition
     * starts. The listener removes itself first so it runs once, and it returns true so that frame
     * still draws.
     */
    private void startSharedTransition(final View img) {
        img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                img.getViewTreeObserver().removeOnPreDrawListener(this);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
                    if (!transitionDone) {
                        // Starts the enter transition; the listener below then reacts to its
                        // shared-element part.
                        getActivity().startPostponedEnterTransition();
                        getActivity().getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                            @Override public void onTransitionStart(Transition transition) {
                                // The loading blink is cancelled as the shared element starts
                                // moving.
                                Animation animation = loadingMenuView.getAnimation();
                                if (animation != null) {
                                    animation.cancel();
                                }
                                if (transitionDone) {
                                    rootView.setVisibility(View.GONE);
                                }
                            }

                            @Override public void onTransitionEnd(Transition transition) {
                                // The refresh is skipped, and transitionDone reset, if the
                                // fragment is no longer visible, has been detached, or has already
                                // finished a transition.
                                if (!isVisible() || isDetached() || transitionDone) {
                                    transitionDone = false;

                                    return;
                                }

                                // Runs only after the shared element has arrived, so the menu
                                // loads after the header animation.
                                refreshVendor();
                                transitionDone = true;
                            }

                            @Override public void onTransitionCancel(Transition transition) {
                            }

                            @Override public void onTransitionPause(Transition transition) {

                            }

                            @Override public void onTransitionResume(Transition transition) {

                            }
                        });
                    } else {
                        // Once a transition has finished, a new pre-draw refreshes directly
                        // without another transition.
                        refreshVendor();
                    }
                }

                return true;
            }
        });
    }

    /**
     * The title shows once the visible part of the collapsing toolbar drops below twice its
     * minimum height: height 600, minimum 112 and offset -400 give 200 < 224, so it shows. The
     * navigation icon is tinted white on every call.
     */
    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int iconColor = ContextCompat.getColor(FoodpandaApplication.getInstance(), R.color.white);
        if (collapsingToolbar.getHeight() + verticalOffset < (ViewCompat.getMinimumHeight(collapsingToolbar)) * 2) {
            headerTitle.setText(vendor.getName());
            headerTitle.setVisibility(View.VISIBLE);
        } else {
            headerTitle.setVisibility(View.GONE);
        }
        if(toolbar!=null) {
            // The navigation icon comes from setDisplayHomeAsUpEnabled in setupToolbar.
            toolbar.getNavigationIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Hides the activity's current action bar, adds the custom menu view that holds the info
     * button and the title, then makes this toolbar the action bar with an up arrow and no default
     * title.
     */
    private void setupToolbar() {
        ((FoodPandaActivity) getActivity()).getSupportActionBar().hide();
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.menu_layout_restaurant, toolbar, false);
        actionInfoButton = menu.findViewById(R.id.action_info);
        actionInfoButton.setOnClickListener(this);
        headerTitle = menu.findViewById(R.id.title);
        toolbar.addView(menu);
        collapsingToolbar.setTitleEnabled(false);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Measures the alert panel at its next pre-draw; a panel that was already expanded keeps its
     * stored height. The animator is set up and then the panel is collapsed. Returning false
     * cancels that frame, so the first frame drawn is already collapsed.
     */
    private void prepareAlertsPanel() {
        alertExpansionView.getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                alertExpansionView.getViewTreeObserver().removeOnPreDrawListener(this);
                                int measuredHeight = alertExpansionView.getMeasuredHeight();
                                if (alertsExpansion.isExpanded()) {
                                    measuredHeight = alertsExpansion.getExpandedHeight();
                                }
                                alertsExpansion.init(0, measuredHeight, measuredHeight, true);
                                alertsExpansion.setExpanded(alertExpansionView, alertsArrow, false);
                                return false;
                            }
                        }
                );
    }

    /**
     * Shown only when the vendor's delivery options offer express delivery. The description names
     * the compensation price only where the country config has an express guarantee.
     */
    private void showExpressPanel(Vendor vendor) {
        if (vendor.getDeliveryOptions() != null && vendor.getDeliveryOptions().hasExpressDelivery()) {
            if (expressLayout != null) {
                expressLayout.setVisibility(View.VISIBLE);
                expressLayout.setOnClickListener(this);

                FoodPandaTextView vendorDeliveryTitle = expressLayout.findViewById(R.id.expressTitleTextView);
                vendorDeliveryTitle.setFormattedText(R.string.NEXTGEN_EXP_X_MINUTES_DELIVERY, vendor.getDeliveryTime());

                FoodPandaTextView vendorDeliveryDescription = expressLayout.findViewById(R.id.expressTextView);
                if (AppPreferences.getInstance().getCountryConfig().hasExpressGuarantee()) {
                    vendorDeliveryDescription.setFormattedText(R.string.NEXTGEN_EXP_RULES_DESC, vendor.getDeliveryTime(), CountryUtils.formatPrice(vendor.expressCompensation));
                } else {
                    vendorDeliveryDescription.setCustomText(R.string.NEXTGEN_EXP_RULES_NO_GUARANTEE);
                }

                expressArrow = expressLayout.findViewById(R.id.expressArrow);
                expressExpandedView = expressLayout.findViewById(R.id.expressExpandedView);
                // Same pre-draw pattern as the alerts panel. The animator gets both the drawn
                // height and the layout-params height, which may be a size constant instead of
                // pixels.
                expressExpandedView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                expressExpandedView.getViewTreeObserver().removeOnPreDrawListener(this);
                                int height = expressExpandedView.getHeight();
                                final int layoutHeight = expressExpandedView.getLayoutParams().height;
                                expressExpansion.init(0, height, layoutHeight, true);
                                expressExpansion.setExpanded(expressExpandedView, expressArrow, false);
                                return false;
                            }
                        }
                );
            }
        } else {
            expressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first deal is shown; an empty title, description or end date hides its own view.
     */
    private void bindDeals(Vendor vendor) {
        if (vendor.getDeals() != null && !vendor.getDeals().isEmpty()) {
            Deal dealInfo = vendor.getDeals().get(0);
            if (dealsLayout != null) {
                ViewUtils.fadeIn(dealsLayout, WINDOW_ANIM_DURATION);
                dealsLayout.setOnClickListener(this);

                FoodPandaTextView titleTextView = dealsLayout.findViewById(R.id.dealTitleTextView);
                if (TextUtils.isEmpty(dealInfo.getTitle())) {
                    titleTextView.setVisibility(View.GONE);
                } else {
                    titleTextView.setText(dealInfo.getTitle());
                }

                FoodPandaTextView dealTextView = dealsLayout.findViewById(R.id.dealTextView);
                FoodPandaTextView endDateTextView = dealsLayout.findViewById(R.id.dealsEndDate);
                if (TextUtils.isEmpty(dealInfo.getDescription())) {
                    dealTextView.setVisibility(View.GONE);
                } else {
                    dealTextView.setText(dealInfo.getDescription());
                }

                if (TextUtils.isEmpty(dealInfo.getEndDate())) {
                    endDateTextView.setVisibility(View.GONE);
                } else {
                    // The end date is put into a localized format string.
                    endDateTextView.setFormattedText(R.string.NEXTGEN_DISCOUNT_EXPIRES, dealInfo.getEndDate());
                }

                dealsArrow = dealsLayout.findViewById(R.id.dealsExpressArrow);
                dealExpandedView = dealsLayout.findViewById(R.id.dealExpandedView);
                dealExpandedView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                dealExpandedView.getViewTreeObserver().removeOnPreDrawListener(this);
                                // The animator is set up just as for the express panel: drawn
                                // height, then the layout-params height.
                                dealsExpansion.init(0, dealExpandedView.getHeight(), dealExpandedView.getLayoutParams().height, true);
                                dealsExpansion.setExpanded(dealExpandedView, dealsArrow, false);
                                return false;
                            }
                        }
                );
            } else {
                dealsLayout.setVisibility(View.GONE);
            }
        } else {
            dealsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on a search result; -1 is ignored. A product with toppings or choices, or with
     * a truncated title or description, opens the picker unless one is already open. Any other
     * product is added to the cart directly with its default variation.
     */
    @Override
    public void onProductClicked(int productIndex, View viewClicked) {
        if (productIndex > -1) {
            // The index is read against the search adapter's list, so this listener serves only
            // the search results.
            ArrayList<Product> products = (ArrayList<Product>) searchAdapter.getProducts();
            if (products == null || products.isEmpty()) {
                return;
            }
            LocalShoppingCartProduct cartProduct = new LocalShoppingCartProduct();
            Product productForPicker = products.get(productIndex);
            ProductVariation productVariation = productForPicker.getDefaultVariation();
            if (productVariation == null) {
                return;
            }
            TextView descriptionView = viewClicked.findViewById(R.id.product_list_description);
            TextView titleView = viewClicked.findViewById(R.id.product_list_title);
            cartProduct.setProduct(productForPicker);
            cartProduct.setVariation(productVariation);
            // True only when all four checks fail, that is, no toppings, no choices and neither
            // text cut off.
            boolean menuNoPicker = !productVariation.hasToppings() && !productForPicker.hasChoices() && !CountryUtils.isEllipsized(descriptionView) && !CountryUtils.isEllipsized(titleView);
            if (!menuNoPicker) {
                FragmentManager fm = getChildFragmentManager();
                boolean isShowing = fm.findFragmentByTag(PICKER_TAG) != null;
                if (!isShowing) {
                    pickerFragment = ProductPickerDialog.newInstance(productForPicker);
                    showDialog(pickerFragment, PICKER_TAG, getChildFragmentManager());
                }
            } else {
                // add product to shopping cart
                if (ShoppingCart.getInstance().addProduct(cartProduct) && restaurantCallback != null) {
                    // Tracking, the host callback and the row refresh run only when the cart
                    // accepted the product and a host callback is set.
                    AdjustTracker.trackAddToCart("AddToCart", cartProduct.getTotalPrice(), productForPicker.getId(), ShoppingCart.getInstance().getVendor().getId());
                    restaurantCallback.onCartUpdated(true);
                    searchProductsList.getAdapter().notifyDataSetChanged();
                    if (getActivity() instanceof BasketHost) {
                        ((BasketHost) getActivity()).onNewItemAdded();
                    }
                }
            }
        }
    }

    /**
     * Opens the zoom dialog for the tapped image unless one is already open.
     */
    @Override
    public void onProductImageClicked(String imageUrl) {
        FragmentManager fm = getChildFragmentManager();
        boolean isShowing = fm.findFragmentByTag(IMAGE_ZOOM_TAG) != null;
        if (!isShowing) {
            zoomFragment = ImageZoomFragment.newInstance(imageUrl);
            showDialog(zoomFragment, IMAGE_ZOOM_TAG, getChildFragmentManager());
        }
    }

    /**
     * Rebinds the search rows when the cart changes, so their shown state follows the cart.
     */
    @Override
    public void onCartChanged() {
        if (searchProductsList != null && searchProductsList.getAdapter() != null) {
            searchProductsList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The factory builds the menu fragment from the vendor, and it goes into the products
     * container.
     */
    private void showMenuFragment(Vendor vendor) {
        showChildFragment(R.id.products_fragment_container, VendorMenuFragmentFactory.newInstance(vendor), true);
    }

    /**
     * Hands the vendor and its position to the products fragment in a bundle, shows it in the
     * products container, and then makes this vendor the cart's vendor.
     */
    private void showProductsFragment(Vendor vendor) {
        this.vendor = vendor;
        Bundle bundle = new Bundle();
        bundle.putParcelable("vendor", this.vendor);
        bundle.putInt("k", vendorPosition);
        ProductsFragment productsFragment = ProductsFragment.newInstance(bundle);
        showChildFragment(R.id.products_fragment_container, productsFragment, true);
        ShoppingCart.getInstance().setVendor(this.vendor);
    }

    /**
     * Sends each click by view id. The three panels toggle on whether their expanded view is shown
     * now; the info button slides the products out, fades the panels, and opens the info screen
     * when the slide ends.
     */
    @Override public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.dealsLayout) {
            // isShown is true only when the view and all of its ancestors are visible.
            if (dealExpandedView.isShown()) {
                dealsExpansion.collapse(dealExpandedView, dealsArrow);
            } else {
                dealsExpansion.expand(dealExpandedView, dealsArrow);
            }
        } else if (id == R.id.expressLayout) {
            if (expressExpandedView.isShown()) {
                expressExpansion.collapse(expressExpandedView, expressArrow);
            } else {
                expressExpansion.expand(expressExpandedView, expressArrow);
                AnalyticsTracker.trackPanelExpanded();
            }
        } else if (id == R.id.alerts_container_view) {
            if (alertExpansionView.isShown()) {
                alertsExpansion.collapse(alertExpansionView, alertsArrow);
            } else {
                alertsExpansion.expand(alertExpansionView, alertsArrow);
                AnalyticsTracker.trackPanelExpanded();
            }
        } else if (id == R.id.search_container) {
            openSearch();
        } else if (id == R.id.action_info) {
            Animation animation = ViewUtils.createSlideOutAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                }

                @Override public void onAnimationEnd(Animation animation) {
                    ((RestaurantActivity) getActivity()).showInfoFragment(true);
                }

                @Override public void onAnimationRepeat(Animation animation) {
                }
            });
            // Open panels are collapsed before they fade, so they return collapsed.
            collapseExpandedPanels();
            animation.setDuration(WINDOW_ANIM_DURATION);
            productsContainer.startAnimation(animation);
            ViewUtils.fadeOut(alertsContainer, WINDOW_ANIM_DURATION);
            ViewUtils.fadeOut(dealsLayout, WINDOW_ANIM_DURATION);
            ViewUtils.fadeOut(searchContainer, WINDOW_ANIM_DURATION);
            ViewUtils.fadeOut(expressLayout, WINDOW_ANIM_DURATION);
        } else if (id == R.id.rating_text) {
            // A vendor with no reviews ignores the tap; the dialog starts with an empty list, the
            // review count and the vendor id.
            if (vendor == null || vendor.getReviewCount() <= 0) {
                return;
            }
            FragmentManager fm = getChildFragmentManager();
            showDialog(ReviewsDialogFactory.newInstance(new ArrayList<Review>(), vendor.getReviewCount(), vendor.getId()),"ReviewsDialogFragment", fm);
        } else if (id == R.id.search_action_button) {
            // The same button searches or clears, depending on whether the last response set
            // searchActive.
            if (!searchActive) {
                searchProducts(0);
            } else {
                clearSearch();
            }
        } else if (id == R.id.clear_no_results || id == R.id.search_overlay) {
            clearSearch();
        }
    }

    /**
     * Back is consumed only to close an open search; otherwise it is left to the host.
     */
    @Override
    public boolean handleBackPressed() {
        if (isSearchShowing()) {
            clearSearch();
            return true;
        }
        return false;
    }

    /**
     * The up arrow acts like back when a search is open.
     */
    @Override
    public boolean handleUpPressed() {
        if (isSearchShowing()) {
            clearSearch();
            return true;
        }
        return false;
    }

    /**
     * Empties the box, hides the empty screen, hides the results and brings back the menu, then
     * labels the button for search again.
     */
    private void clearSearch() {
        searchBox.setText("");
        clearSearchText();
        hideSearchResults();
        searchActionButton.setText(LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_SEARCH)));
    }

    /**
     * Collapses the app bar without animation, so the search box sits at the top with its cursor
     * and the keyboard. The overlay that appears here clears the search when tapped.
     */
    private void openSearch() {
        appBarLayout.setExpanded(false, false);
        searchBox.setCursorVisible(true);
        CountryUtils.showKeyboard(getContext(), searchBox);
        searchOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Dropping the adapter lets the next response build a new list; searchActive turns false here.
     */
    private void hideSearchResults() {
        ViewUtils.hideAnimated(searchOverlay);
        ViewUtils.hideAnimated(searchResults);
        productsContainer.setVisibility(View.VISIBLE);
        CountryUtils.hideKeyboard(getContext(), searchBox);
        searchBox.setCursorVisible(false);
        searchActive = false;
        if (searchAdapter != null) {
            searchAdapter = null;
            searchProductsList.setAdapter(searchAdapter);
        }
    }

    private void clearSearchText() {
        searchBox.setText("");
        if (searchEmptyScreen.getVisibility() == View.VISIBLE) {
            ViewUtils.hideAnimated(searchEmptyScreen);
        }
    }

    /**
     * Any of the three search layers being visible counts as an open search.
     */
    private boolean isSearchShowing() {
        return searchOverlay.getVisibility() == View.VISIBLE || searchResults.getVisibility() == View.VISIBLE || searchEmptyScreen.getVisibility() == View.VISIBLE;
    }

    /**
     * The null checks cover panels that are never bound, because their views are only found in the
     * posted runnable from onViewCreated.
     */
    private void collapseExpandedPanels() {
        if (expressExpandedView != null && expressExpandedView.isShown()) {
            expressExpansion.collapse(expressExpandedView, expressArrow);
        }
        if (alertExpansionView != null && alertExpansionView.isShown()) {
            alertsExpansion.collapse(alertExpansionView, alertsArrow);
        }
        if (dealExpandedView != null && dealExpandedView.isShown()) {
            dealsExpansion.collapse(dealExpandedView, dealsArrow);
        }
    }

    /**
     * The blink is loaded fresh on each call and runs on whichever loading view bindLoadingMenu
     * chose.
     */
    private void showLoadingBlink() {
        Animation blinkAnimation = AnimationUtils.loadAnimation(FoodpandaApplication.getInstance(), R.anim.blink_animation);
        loadingMenuView.setVisibility(View.VISIBLE);
        loadingMenuView.startAnimation(blinkAnimation);
    }

    /**
     * A visible loading view means a fresh vendor load: its blink is cancelled and it crossfades
     * into the products. Otherwise an active search gets its list, scroll listener and cancel
     * label back, and with no search the products simply show.
     */
    private void restoreResultsView() {
        if (loadingMenuView.getVisibility() == View.VISIBLE) {
            Animation animation = loadingMenuView.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            ViewUtils.crossFade(loadingMenuView, productsContainer, WINDOW_ANIM_DURATION);
        } else if (searchActive) {
            searchResults.setVisibility(View.VISIBLE);
            // Puts back the listener and adapter kept from the earlier search, so paging continues
            // where it stopped.
            searchProductsList.addOnScrollListener(scrollListener);
            searchProductsList.setAdapter(searchAdapter);
            searchActionButton.setText(LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_CANCEL)));
        } else {
            ViewUtils.showAnimated(productsContainer);
        }
    }

    /**
     * Hides the keyboard and fades out products, results and empty screen over 100 ms before the
     * blink starts.
     */
    private void startSearchLoading() {
        CountryUtils.hideKeyboard(getContext(), searchBox);
        ViewUtils.fadeOut(productsContainer, 100);
        ViewUtils.fadeOut(searchResults, 100);
        ViewUtils.fadeOut(searchEmptyScreen, 100);
        Animation blinkAnimation = AnimationUtils.loadAnimation(FoodpandaApplication.getInstance(), R.anim.blink_animation);
        searchLoadingView.setVisibility(View.VISIBLE);
        searchLoadingView.startAnimation(blinkAnimation);
    }

    /**
     * The fade-out runs even when the loading view is already hidden.
     */
    private void stopSearchLoading() {
        if (searchLoadingView.getVisibility() == View.VISIBLE) {
            Animation animation = searchLoadingView.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
        ViewUtils.fadeOut(searchLoadingView, WINDOW_ANIM_DURATION);
    }

    /**
     * offset is where the page to fetch starts, and 0 starts a new search. The query is
     * trimmed first, so " ab " counts as 2 characters and only shows the toast.
     */
    private void searchProducts(int offset) {
        String searchQuery = searchBox.getText().toString().trim();
        if (searchQuery.length() >= MIN_SEARCH_LENGTH) {
            CountryUtils.hideKeyboard(getContext(), searchBox);
            // A new search shows the loading view and drops the old adapter and its scroll
            // listener, so the response builds a fresh list.
            if (offset == 0) {
                startSearchLoading();
                // The old listener is removed so that only the one built for the new first page
                // reacts to scrolls.
                searchProductsList.removeOnScrollListener(scrollListener);
                if (searchAdapter != null) {
                    searchAdapter.getProducts().clear();
                    searchAdapter = null;
                }
            }
            SearchRequest searchRequest = new SearchRequest(vendor.getId(), 0, searchQuery, offset, vendorSearchCallback, null);
            searchRequest.execute();
        } else {
            // Nothing else changes for a short query; only the localized toast shows.
            CountryUtils.showToast(getContext(), LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_SEARCH_TOAST)));
        }
    }

    /**
     * Hides the loading view when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingMenuView.setVisibility(View.GONE);
    }

    /**
     * Returns no title for this fragment.
     */
    @Override
    public String getTitle(Context context) {
        return null;
    }
}
