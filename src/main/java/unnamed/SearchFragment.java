/*
 * Searches one vendor menu by typed text and lists the matching products, loading more pages as
 * the user scrolls. Typing shows the action button; the button or the keyboard search action calls
 * search(0), which shows a loading state and sends a request. The shared searchCallback builds a
 * new adapter and scroll listener for a first page, appends later pages, or shows the empty
 * screen. A null adapter marks the next response as a fresh list, and hasResults decides whether
 * the button searches or clears. Tapping a product opens a picker dialog or adds it straight to
 * the shopping cart.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.CustomEditText;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.vendors.Menu;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.ProductVariation;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

/**
 * The fragment passes itself to the adapter as both the product click listener and the cart change
 * listener.
 */
public class SearchFragment extends BaseActivityFragment implements View.OnClickListener,
        ProductClickListener, CartChangeListener, SearchQueryListener {

    /**
     * Points at the adapter's own list after each response with results, and stays null until the
     * first one arrives.
     */
    private ArrayList<Product> products;
    private ProductListAdapter adapter;
    private RecyclerView productsList;
    private View resultsView;
    private Vendor vendor;
    private Menu menu;
    private CustomEditText searchBox;
    private View emptyScreen;
    /**
     * Only set when arguments exist, by casting the host activity, so a host that is not a
     * SearchHost throws ClassCastException there.
     */
    SearchHost callbacks;
    ProductPickerDialog pickerDialog;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Set true after every non-null response, even one with zero results, and reset to false by
     * any text edit or by closeSearch.
     */
    private boolean hasResults = false;
    private TextView searchButton;
    private View loadingContainer;
    private View loadingAnimation;
    private View searchBar;
    private View overlay;
    /**
     * The args should carry "vendor" and "menu" parcelables, since onViewCreated reads them and
     * search uses both ids.
     */
    public static SearchFragment newInstance(Bundle args){
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(args);
        return searchFragment;
    }

    /**
     * The page size from the response is passed to the adapter with the first page's products.
     */
    private void showResults(SearchResponse searchResponse) {

         adapter = new ProductListAdapter(getContext(), searchResponse.getProducts(),
                  this, this, true,
                 searchResponse.getPageSize());
        productsList.setAdapter(adapter);

    }

    /**
     * Emptying the search box fires the text watcher with length zero, which hides the button
     * before its label is reset to the search text.
     */
    private void clearSearch() {
        searchBox.setText("");
        clearEmptyState();
        closeSearch();
        searchButton
                .setText(LocalizationManager.getInstance().translate(getContext(), null, getString(R.string.NEXTGEN_SEARCH)));
    }

    private void openSearch() {
        searchBox.setCursorVisible(true);
        CountryUtils.showKeyboard(getContext(), searchBox);
        overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Dropping the adapter here means the next response builds a new list instead of appending.
     * The scroll listener stays attached until the next search(0) removes it.
     */
    private void closeSearch() {
        ViewUtils.hide(overlay);
        ViewUtils.hide(resultsView);
        CountryUtils.hideKeyboard(getContext(), searchBox);
        searchBox.setCursorVisible(false);
        hasResults = false;
        if (adapter != null) {
            adapter = null;
            productsList.setAdapter(null);
        }

    }

    /**
     * The empty screen is hidden only when it is visible.
     */
    private void clearEmptyState() {
        searchBox.setText("");
        if (emptyScreen.getVisibility() == View.VISIBLE)
            ViewUtils.hide(emptyScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_search_layout, container, false);
    }

    /**
     * One listener serves both first pages and later pages; the two are told apart only by whether
     * adapter is null.
     */
    private final ResponseListener<SearchResponse> searchCallback
            = new ResponseListener<SearchResponse>() {
        @Override
        public void onError(VolleyError error) {
            hideLoading();
            // A later page that failed may be asked for again by the next scroll.
            if (adapter != null) {
                endlessScrollListener.setLoading(false);
            }
        }

        @Override
        public void onResponse(SearchResponse searchResponse) {
            // A null response changes no views and leaves hasResults as it was.
            if (searchResponse != null) {
                hideLoading();
                if (searchResponse.getTotalCount() > 0) {
                    ViewUtils.hide(overlay);
                    ViewUtils.show(resultsView);
                    // The adapter is null after search(0) or closeSearch, so this response starts
                    // a new list.
                    if (adapter == null) {
                        showResults(searchResponse);
                        // define endless scroll for search results
                        endlessScrollListener = new EndlessScrollListener(
                                searchResponse.getPageSize(),
                                searchResponse.getTotalCount()) {
                            @Override
                            public void onLoadMore(int totalItems) {
                                // The current row count is used as the next offset; with 20 rows
                                // loaded, the next request asks from offset 20.
                                search(adapter.getItemCount());
                            }
                        };
                        productsList.addOnScrollListener(endlessScrollListener);
                    } else {
                        // A later page is appended to the adapter's list, and the new row count is
                        // then handed to the scroll listener.
                        adapter.getProducts().addAll(searchResponse.getProducts());
                        adapter.notifyDataSetChanged();
                        endlessScrollListener.setItemCount(adapter.getItemCount());
                    }
                    // Keeps the same list the adapter shows, so the positions given to
                    // onProductClicked index into what is on screen.
                    products = (ArrayList<Product>) adapter.getProducts();
                    endlessScrollListener.setLoading(false);
                } else {
                    // With a total count of zero, closeSearch sets hasResults to false, but the
                    // line after this branch sets it back to true. The button therefore shows the
                    // cancel label and the next tap clears the search.
                    emptyScreen.setVisibility(View.VISIBLE);
                    closeSearch();
                }
                hasResults = true;
                searchButton.setText(LocalizationManager.getInstance().translate(getContext(), null, getString(R.string
                        .NEXTGEN_CANCEL)));
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            vendor = args.getParcelable("vendor");
            menu = args.getParcelable("menu");
            // The vendor and menu are read here before the views are wired, because the hint below
            // needs the menu name.
            callbacks = (SearchHost) getActivity();
        }

        searchBox = view.findViewById(R.id.search_box);
        searchButton = view.findViewById(R.id.search_action_button);
        searchButton.setOnClickListener(this);
        resultsView = view.findViewById(R.id.search_results);
        productsList = view.findViewById(R.id.search_products_list);
        productsList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyScreen = view.findViewById(R.id.search_empty_screen);
        View retryButton = view.findViewById(R.id.clear_no_results);
        retryButton.setOnClickListener(this);
        // The translated category text is a format string that takes the menu name, giving a hint
        // such as one naming the current category.
        if (menu != null && !menu.getName().isEmpty()) {
            String hint = String.format(
                    LocalizationManager.getInstance().translate(getContext(), null, getString(R.string.NEXTGEN_SEARCH_CATEGORY)),
                    menu.getName());
            searchBox.setHint(hint);
        }
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // The button fades in when it is hidden or gone, or when an animation is set
                    // on it but has not started yet.
                    if ((searchButton.getAnimation() != null && !searchButton.getAnimation().hasStarted())
                            || (searchButton.getVisibility() == View.INVISIBLE || searchButton.getVisibility() == View.GONE)) {
                        ViewUtils.fadeIn(searchButton, 50);
                    }

                    searchButton
                            .setText(LocalizationManager.getInstance().translate(getContext(), null, getString(R.string.NEXTGEN_SEARCH)));
                    // Any edit puts the button back into search mode, so a changed query is
                    // searched instead of cleared.
                    hasResults = false;
                } else if (searchButton.getVisibility() == View.VISIBLE) {
                    ViewUtils.hide(searchButton);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and reports the action as
                // handled; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CountryUtils.hideKeyboard(getContext(), searchBox);
                    search(0);
                    return true;
                }

                return false;
            }
        });

        searchBar = view.findViewById(R.id.search_container);
        searchBar.setOnClickListener(this);
        overlay = view.findViewById(R.id.search_overlay);
        overlay.setOnClickListener(this);
        searchBox = view.findViewById(R.id.search_box);
        searchBox.setCursorVisible(false);
        // Consume touches on the search box and open the search once the finger is lifted
        searchBox.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Posting defers openSearch until this touch event has finished dispatching.
                    // Because every event is consumed, the EditText gets none of its own touch
                    // handling.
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
        loadingAnimation = view.findViewById(R.id.search_loading_animation);
        loadingContainer = view.findViewById(R.id.loading_search_container_view);
    }

    /**
     * Positions index the products list, and -1 is rejected. Products with toppings or choices, or
     * whose title or description is ellipsized on screen, open the picker. Any other product is
     * added directly with its default variation.
     */
    @Override public void onProductClicked(int position, View view) {
        if (position > -1 && products != null && !products.isEmpty()) {
            Product productEntity = products.get(position);
            LocalShoppingCartProduct localShoppingCartProduct = new LocalShoppingCartProduct();
            ProductVariation variation = productEntity.getDefaultVariation();
            TextView productDescription = view.findViewById(R.id.product_list_description);
            TextView name = view.findViewById(R.id.product_list_title);
            localShoppingCartProduct.setProduct(productEntity);
            localShoppingCartProduct.setVariation(variation);
            // The category comes from menu, so menu must be non-null by the time a product is
            // clicked.
            localShoppingCartProduct.setCategory(menu.getName());
            if (variation.hasToppings() || productEntity.hasChoices()
                    || CountryUtils.isEllipsized(productDescription)
                    || CountryUtils.isEllipsized(name)) {
                // Looking up the tag first stops a quick second tap from opening a second picker.
                boolean isShowing =
                        getChildFragmentManager().findFragmentByTag("picker_tag") != null;
                if (!isShowing) {
                    pickerDialog = ProductPickerDialog.newInstance(productEntity);
                    showDialog(pickerDialog, "picker_tag", getChildFragmentManager());
                }

            } else {

                // The host, the event bus and the list are updated only when addProduct returns
                // true and a host is set.
                if (ShoppingCart.getInstance().addProduct(localShoppingCartProduct)) {
                    if (callbacks != null) {
                        callbacks.onCartUpdated(true);
                        EventBus.getDefault().post(new ProductsChangedEvent());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override public void onSearchQuery(String searchQuery) {

    }

    /**
     * Assumes an adapter exists, since it is called back from the adapter's rows.
     */
    @Override
    public void onCartChanged() {

        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ProductsChangedEvent());

    }

    /**
     * The results and empty views fade out over 100 ms while the blinking loader is started on its
     * own view.
     */
    private void showLoading() {
        CountryUtils.hideKeyboard(getContext(), searchBox);
        ViewUtils.fadeOut(resultsView, 100);
        ViewUtils.fadeOut(emptyScreen, 100);
        final Animation animation =
                AnimationUtils.loadAnimation(FoodpandaApplication.getInstance(), R.anim.blink_animation);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingAnimation.startAnimation(animation);
    }

    /**
     * Any running blink is cancelled before the loader and its container fade out over 400 ms.
     */
    private void hideLoading() {
        if (loadingAnimation.getVisibility() == View.VISIBLE) {
            Animation animation = loadingAnimation.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
        ViewUtils.fadeOut(loadingAnimation, 400);
        ViewUtils.fadeOut(loadingContainer, 400);
    }

    /**
     * Offset 0 starts a new search and a positive offset fetches the next page. A query shorter
     * than three characters, such as "ab", shows a toast and sends no request, even for a page
     * load.
     */
    private void search(int offset) {

        String query = searchBox.getText().toString();

        if (query.length() >= 3) {
            // For a new search, the old adapter is emptied and dropped with its scroll listener.
            // The response callback then sees a null adapter and builds a new list and scroll
            // listener, rather than appending to the old results.
            if (offset == 0) {
                showLoading();
                productsList.removeOnScrollListener(endlessScrollListener);
                if (adapter != null) {
                    adapter.getProducts().clear();
                    adapter = null;
                }
            }
            // The vendor and menu ids scope the request to this menu, and the shared callback
            // receives the result.
            new SearchRequest(vendor.getId(), 
                    menu.getId(),
                    query,
                    offset,
                    searchCallback, null).execute();
        } else {
            CountryUtils.showToast(getContext(),
                    LocalizationManager.getInstance().translate(getContext(), null, getString(R.string.NEXTGEN_SEARCH_TOAST)));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_container:
                openSearch();
                break;
            case R.id.search_action_button:
                // The action button toggles: it searches while hasResults is false and clears once
                // results, or an empty result, have arrived.
                if (!hasResults) {
                    search(0);
                } else {
                    clearSearch();
                }
                break;
            case R.id.clear_no_results:
            // The retry button on the empty screen and a tap on the overlay both reset everything
            // through clearSearch.
            case R.id.search_overlay:
                clearSearch();
                break;
        }
    }

    @Override protected String getScreenName() {
        return null;
    }

    /**
     * Runs for every ProductsChangedEvent, including the ones this fragment posts itself. It skips
     * the refresh while no adapter exists between searches.
     */
    public void onEvent(ProductsChangedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
