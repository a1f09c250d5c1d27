/*
 * A home-screen fragment that loads and shows the vendor list for the current delivery area, with
 * filtering, sorting, search and opening of a vendor. onViewCreated starts a chain of fetches:
 * other vendors when enabled, then featured vendors when the user is logged in and the feature is
 * enabled, then the main list. Each callback calls the next step on success and on error alike, so
 * the main list still loads when an earlier step fails. The main callback hands its response to
 * applyVendorsResponse, which builds a new adapter from all three lists and reapplies the filters
 * held by the VendorFilterHandler singleton. Filter changes arrive as EventBus events and go to
 * the adapter, while a RefreshEvent defers a reload to the next onResume.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.FoodWebViewActivity;
import com.global.foodpanda.android.activities.HomeActivity;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.Review;
import com.global.foodpanda.android.data.models.VendorsResponse;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.events.LocalEvent;
import com.global.foodpanda.android.data.models.vendors.FoodCharacteristic;
import com.global.foodpanda.android.data.models.vendors.MetaData;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.global.foodpanda.android.net.base.ApiError;
import com.global.foodpanda.android.utils.VendorFilterHandler;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;

public class VendorListFragment extends BaseFragment implements ActionBarTitleProvider,
        VendorItemListener, AdapterView.OnItemClickListener {
    /**
     * The area whose vendors are fetched. It comes from the arguments or saved state under "a" and
     * falls back to the session's area.
     */
    private Area        currentArea;
    /**
     * Compared with the session's area in onViewCreated, so an area change made while this
     * fragment was away is noticed.
     */
    private Area        savedArea;
    /**
     * The language code recorded when a response was last applied. A different session language in
     * onViewCreated counts as a change; while it is still null, any non-null session code counts
     * as one.
     */
    private String      initialLanguage;
    /**
     * Set when the arguments hold "q"; the first successful load opens search once and clears it.
     */
    private boolean     hasSearchQuery;
    private RecyclerView recyclerView;
    private View loadingView;

    /**
     * Category id taken from the arguments under "cn" and waiting for an adapter; -1 means none.
     * applyCategoryFilter resets it to -1 once an adapter exists.
     */
    private int pendingCategory   = -1;
    /**
     * Set by a RefreshEvent. onResume reloads while it is set, and applyVendorsResponse clears it
     * and passes the new vendors to the filter handler.
     */
    private boolean pendingFilterRefresh = false;
    /**
     * The last applied response; while it is null, or holds no vendor list, the next successful
     * load counts as the first.
     */
    private VendorsResponse  vendorsResponse;
    private VendorListAdapter2 vendorAdapter;

    private ApiConfiguration apiConfiguration;

    /**
     * These two lists are filled by the earlier fetches in the chain and handed to every new
     * adapter.
     */
    private ArrayList<Vendor> featuredVendors = new ArrayList<>();
    private ArrayList<Vendor> otherVendors = new ArrayList<>();

    public static VendorListFragment newInstance() {
        return new VendorListFragment();
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return "Restaurants List Screen";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreation the saved state replaces the arguments as the source of every value read
        // below.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            currentArea = args.getParcelable("a");
            if (savedInstanceState != null) {
                savedArea = args.getParcelable("saved_area");
                initialLanguage = args.getString("initial_language");
                // The saved handler replaces the singleton only when hasInstance reports that one
                // already exists.
                if (VendorFilterHandler.hasInstance()) {
                    VendorFilterHandler.setInstance((VendorFilterHandler) args.getParcelable("filter_handler"));
                }
            } else {
                // The category is removed after reading, so it is applied only once even though
                // the arguments outlive this call.
                pendingCategory = args.getInt("cn", -1);
                args.remove("cn");
                hasSearchQuery = args.containsKey("q");
            }
        }

        // On a fresh start with no handler, every filter in the handler is set to null.
        if (savedInstanceState == null && !VendorFilterHandler.hasInstance()) {
            VendorFilterHandler.getInstance().setFilters(null, null, null, null, null, null);
        }

        // Both areas fall back to the session's area, so onViewCreated finds no area change on a
        // first view unless the session area is null.
        if (currentArea == null) {
            currentArea = AppSession.getCountryData().getArea();
        }
        if (savedArea == null) {
            savedArea = AppSession.getCountryData().getArea();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys onCreate reads back on a recreation.
        outState.putParcelable("a", currentArea);
        outState.putParcelable("saved_area", savedArea);
        outState.putString("initial_language", initialLanguage);
        outState.putParcelable("filter_handler", VendorFilterHandler.getInstance());
    }

    private void showLoadingAnimation() {
        Animation anim = AnimationUtils.loadAnimation(FoodpandaApplication.getAppContext(), R.anim.blink_animation);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(anim);
    }

    private void hideLoadingView() {
        // Fades the loading view out and the list in over 400 ms.
        AnimationHelper.crossFade(loadingView, recyclerView, 400);
    }

    private final Callback<VendorsResponse> vendorsCallback = new Callback<VendorsResponse>() {
        @Override
        public void onSuccess(VendorsResponse result) {
            if (isAdded() && !isDetached() && result != null) {

                if (result.getVendors().isEmpty()) {
                    Analytics.trackEmptyVendorList();
                }
                // This must be computed before applyVendorsResponse overwrites vendorsResponse, or
                // every load would count as a later one.
                boolean isFirstLoad = vendorsResponse == null || vendorsResponse.getVendors() == null;
                applyVendorsResponse(result, isFirstLoad);
                AnalyticsTracker.trackVendors(result.getVendors());

                // Search opens only after the response is applied, because openSearch returns
                // early while vendorsResponse is null.
                if (hasSearchQuery) {
                    hasSearchQuery = false;
                    openSearch();
                }
            }

            // Loading ends even when the fragment is gone or the result is null.
            setLoading(false, 0);
        }

        @Override
        public void onError(VolleyError volleyError) {
            handleError(volleyError);
            // A failed load ends loading as well, and shows the list as it was.
            hideLoadingView();
            setLoading(false, 0);
        }
    };


    private final Callback<VendorsResponse> otherVendorsCallback = new Callback<VendorsResponse>() {
        @Override
        public void onSuccess(final VendorsResponse response) {
            // A null or empty response clears the other vendors; otherwise the list is replaced
            // with the new one.
            if (response == null || response.getVendors().isEmpty()) {
                otherVendors.clear();
            } else {
                otherVendors = (ArrayList<Vendor>) response.getVendors();
            }

            // The chain goes on to the featured step whatever this fetch returned.
            loadNextVendors();
        }

        @Override
        public void onError(VolleyError volleyError) {
            handleError(volleyError);
            loadNextVendors();
        }
    };

    private final Callback<VendorsResponse> featuredVendorsCallback = new Callback<VendorsResponse>() {
        @Override
        public void onSuccess(final VendorsResponse response) {
            // An empty featured response leaves featuredVendors as it was.
            if (response != null && !response.getVendors().isEmpty()) {
                featuredVendors = (ArrayList<Vendor>) response.getVendors();
            }

            loadVendors();
        }

        @Override
        public void onError(VolleyError volleyError) {
            handleError(volleyError);
            loadVendors();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title event carries the localized heading and the area name as subtitle.
        View ret = inflater.inflate(R.layout.vendor_list_fragment, container, false);

        EventBus.getDefault().post(new TitleEvent(
                        false,
                        Localizer.getInstance().getLocalizedString(getContext(), null, null, R.string.NEXTGEN_DELIVERY_TO_AREA),
                        getAreaName()));

        ((HomeActivity) getActivity()).setCurrentFragment(this);

        String buttonText;
        // An unconfirmed address posts an event with the localized confirm-address text and an
        // empty second value.
        if (!AddressConfirmation.isConfirmed()) {
            buttonText = Localizer.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_CONFIRM_ADDRESS_TITLE));
            EventBus.getDefault().post(new AddressEvent(buttonText, ""));
        }

        recyclerView = ret.findViewById(R.id.vendor_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(FoodpandaApplication.getAppContext()));
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready, so scrolling back over them does not rebind
        // them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);

        recyclerView.setNestedScrollingEnabled(false);

        loadingView = ret.findViewById(R.id.loading_vendors_list);

        ViewUtils.attachKeyboardHandler(this);

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a RefreshEvent the list is hidden behind the loading animation and reloaded; the
        // flag is cleared only when the response is applied.
        if (pendingFilterRefresh) {
            recyclerView.setVisibility(View.INVISIBLE);
            showLoadingAnimation();
            loadVendors();
        }

        ((HomeActivity) getActivity()).showActiveOrder();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((HomeActivity) getActivity()).hideActiveOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void openFilterScreen() {
        Intent filterIntent = IntentFactory.filterIntent(getActivity());
        if (IntentFactory.isIntentResolvable(getActivity().getPackageManager(), filterIntent)) {
            startActivity(filterIntent);
            getActivity().overridePendingTransition(R.anim.slide_in_from_top, R.anim.stay);
            Analytics.trackFilterOpened();
        }
    }

    private void loadVendors() {
        // The handler's filter parameters are read at send time, so each load reflects the filters
        // in force when it starts.
        new VendorsFetchTask(currentArea, this, vendorsCallback, VendorFilterHandler.getInstance().getFilterParams()).send();
    }

    /**
     * Puts the current area into the fragment's arguments and removes "q", so a later call does
     * not see the query again. Nothing opens before a list has loaded; the dialog gets a copy of
     * the loaded vendors.
     */
    private void openSearch() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        if (currentArea != null) {
            args.putParcelable("area", currentArea);
        }
        if (args.containsKey("q")) {
            args.remove("q");
        }

        if (vendorsResponse == null) {
            return;
        }

        args.putParcelableArrayList("vendor_list", new ArrayList<>((vendorsResponse.getVendors())));
        showDialog(FilterFragmentFactory.newInstance(args), FilterFragmentFactory.TAG, getChildFragmentManager());
    }

    private void applyVendorsResponse(final VendorsResponse response, boolean isFirstLoad) {
        // A null response leaves everything unchanged.
        if (response != null) {
            final ArrayList<LocalEvent> localEvents = (ArrayList<LocalEvent>) response.getLocalEvents();
            // The local events are stored in the session even when null; they are tracked only
            // when present.
            AppSession.getCountryData().setLocalEvents(localEvents);
            if (response.getLocalEvents() != null) {
                Analytics.trackLocalEvents(response.getLocalEvents(), response.getTrackingData(), -1);
            }

            // Recording the language here lets onViewCreated detect a later language change.
            if (AppSession.getCountryData().getLanguage() != null) {
                initialLanguage = AppSession.getCountryData().getLanguage().getCode();
            }

            this.vendorsResponse = response;

            // A copy of the vendor list is shared by the filter handler and the adapter.
            ArrayList<Vendor> vendors = new ArrayList<>(vendorsResponse != null ? vendorsResponse.getVendors() : null);

            if (pendingFilterRefresh) {
                pendingFilterRefresh = false;
                VendorFilterHandler.getInstance().setVendors(vendors);
            }

            // Every response gets a new adapter, and the handler's current filters are applied to
            // it, so filter choices survive a reload.
            vendorAdapter = new VendorListAdapter2(
                    getContext(),
                    vendorsResponse.getLocalEvents(),
                    Localizer.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_ALL_RESTAURANTS)),
                    vendors,
                    featuredVendors,
                    otherVendors,
                    this,
                    this);
            vendorAdapter.setCuisineFilters(VendorFilterHandler.getInstance().getCuisineFilters());
            vendorAdapter.setCharacteristicFilters(VendorFilterHandler.getInstance().getCharacteristicFilters());
            vendorAdapter.setBudgetFilters(VendorFilterHandler.getInstance().getBudgetFilters());
            vendorAdapter.setSearchQuery(VendorFilterHandler.getInstance().getSearchQuery());


            // A category waiting since onCreate is applied now that an adapter exists.
            applyCategoryFilter(pendingCategory);

            recyclerView.setAdapter(vendorAdapter);

            hideLoadingView();



            // On the first load the filter arguments are read and removed, so they seed the
            // handler only once. Quick filters, online payment and free delivery merge into one
            // tag list; for example "qf" of ["x"], "op" true and "fd" false give ["x",
            // "onlinepayment"].
            if (isFirstLoad) {
                ArrayList<String> filters = null;
                ArrayList<String> quickFilters = null;
                boolean freeDelivery = false;
                ArrayList<String> tags = new ArrayList<>();

                ArrayList<String> characteristicFilters = null;
                boolean onlinePayment = false;
                String sortIndex = null;
                ArrayList<String> budgetFilters = null;

                if (getArguments() != null) {
                    filters = getArguments().getStringArrayList("f");
                    getArguments().remove("f");

                    quickFilters = getArguments().getStringArrayList("qf");
                    getArguments().remove("qf");

                    characteristicFilters = getArguments().getStringArrayList("fc");
                    getArguments().remove("fc");

                    onlinePayment = getArguments().getBoolean("op");
                    getArguments().remove("op");

                    freeDelivery = getArguments().getBoolean("fd");
                    getArguments().remove("fd");

                    sortIndex = getArguments().getString("srt");
                    getArguments().remove("srt");

                    budgetFilters = getArguments().getStringArrayList("bt");
                    getArguments().remove("bt");
                }

                if (quickFilters != null) {
                    tags.addAll(quickFilters);
                }
                if (onlinePayment) {
                    tags.add("onlinepayment");
                }
                if (freeDelivery) {
                    tags.add("delivery");
                }

                VendorFilterHandler.getInstance().setFilters(response.getVendors(), filters, tags, characteristicFilters, sortIndex, budgetFilters);
            }
        }
    }

    /**
     * Only an ApiError of type ApiObjectDoesNotExistException has any effect. A message naming
     * area_id reopens country and area selection, one naming city_id reopens city selection;
     * area_id is checked first, and any other error is ignored.
     */
    private void handleError(VolleyError error) {
        if (!(error instanceof ApiError)) {
            return;
        }

        ApiError apiError = ((ApiError) error);
        String id = apiError.getExceptionType();
        if ("ApiObjectDoesNotExistException".equals(id)) {
            String message = apiError.getErrorMessage();
            if (message != null && message.contains("area_id")) {
                CountrySelectionDialog dialog = new CountrySelectionDialog(this, false);
                dialog.selectCountry(null, true);
                dialog.selectArea((Area) null, true);
            } else if (message != null && message.contains("city_id")) {
                CountrySelectionDialog dialog = new CountrySelectionDialog(this, false);
                dialog.selectCity((City) null, true);
            }
        }
    }

    public void onEvent(final AreaChangedEvent event) {
        CountryLocalData data = AppSession.getCountryData();

        // With no session area there is nothing to list, so the screen backs out.
        if (data.getArea() == null) {
            getActivity().onBackPressed();
            return;
        }

        // An equal area replaces the held one with the session's object; only a match with
        // currentArea refreshes the action bar.
        if (data.getArea().equals(savedArea)) {
            savedArea = data.getArea();
        }

        if (data.getArea().equals(currentArea)) {
            currentArea = data.getArea();
            refreshActionBar();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden on every stop, with whatever view holds focus at that moment.
        ViewUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
    }

    @Override
    public String getTitle(Context context) {
        return Localizer.getInstance().getLocalizedString(getContext(), null, null, R.string.NEXTGEN_DELIVERY_TO_AREA);
    }

    @Override
    public String getSubtitle(Context context) {
        return getAreaName();
    }

    public void onEvent(TagFilterEvent event) {
        // Filter events read their values from the handler. Before the first load there is no
        // adapter and the value is dropped here, but applyVendorsResponse applies the handler's
        // filters to each new adapter.
        setCuisineFilter(VendorFilterHandler.getInstance().getCuisineFilters());
    }

    private void setCuisineFilter(ArrayList<String> filters) {
        if (vendorAdapter != null) {
            vendorAdapter.setCuisineFilters(filters);
        }
    }

    public void onEvent(CharacteristicFilterEvent event) {
        setCharacteristicFilter(VendorFilterHandler.getInstance().getCharacteristicFilters());
    }

    private void setCharacteristicFilter(ArrayList<FoodCharacteristic> filters) {
        if (vendorAdapter != null) {
            vendorAdapter.setCharacteristicFilters(filters);
        }
    }

    public void onEvent(OptionFilterEvent event) {
        setBudgetFilter(VendorFilterHandler.getInstance().getBudgetFilters());
    }

    private void setBudgetFilter(ArrayList<Integer> filters) {
        if (vendorAdapter != null) {
            vendorAdapter.setBudgetFilters(filters);
        }
    }

    public void onEvent(RefreshEvent event) {
        // The reload waits for onResume; see pendingFilterRefresh.
        pendingFilterRefresh = true;
    }

    public void onEvent(FilterRequestEvent event) {
        // Posted by onSortChanged: the sort dialog leaves this screen resumed, so it loads now.
        loadVendors();
    }

    public void onEvent(ClearFilterEvent event) {
        // Type 0 clears cuisine, characteristic and search filters, but not budget. Type 1 clears
        // cuisines only, type 2 characteristics only. Other types do nothing.
        switch (event.type) {
            case 0:
                setCuisineFilter(null);
                setCharacteristicFilter(null);
                setSearchFilter(null);
                break;
            case 1:
                setCuisineFilter(null);
                break;
            case 2:
                setCharacteristicFilter(null);
                break;
            default:
                break;
        }
    }

    private void setSearchFilter(String query) {
        if (vendorAdapter != null) {
            vendorAdapter.setSearchQuery(query);
        }
    }

    @Override
    public void onVendorClick(List<View> views, int position) {
        // The position is resolved through the adapter, and a position holding no vendor does
        // nothing.
        Vendor vendor = vendorAdapter.getVendorAt(position);
        if (vendor == null) {
            return;
        }

        openVendorOrWebView(vendor, views, position);
    }

    @Override
    public void onVendorTransition(List<View> views, Vendor vendor, Vendor.VendorListType type) {
        if (vendor == null) {
            return;
        }

        // Transitions from the other lists report position 0 to tracking.
        openVendorOrWebView(vendor, views, 0);
    }

    /**
     * Records the click with the vendor's id, name, position, tracking label and error flag, then
     * opens the vendor with a shared-element transition when views are given.
     */
    private void trackVendorClick(List<View> views, int position, Vendor vendor) {
        MetaData metaData = vendor.getMetaData();
        boolean shouldShowError = metaData != null && metaData.shouldShowError();

        AnalyticsTracker.trackVendorClick(
                String.valueOf(vendor.getId()),
                vendor.getName(),
                position,
                vendor.trackingLabel,
                shouldShowError);

        if (views != null) {
            openVendorWithTransition(views, vendor);
        } else {
            openVendor(vendor);
        }
    }

    public void openVendor(Vendor vendor) {
        Intent vendorIntent = IntentFactory.vendorIntent(getActivity(), vendor, currentArea);
        if (IntentFactory.isIntentResolvable(getActivity().getPackageManager(), vendorIntent)) {
            startActivity(vendorIntent);
        }
    }

    public void openVendorWithSearch(Vendor vendor) {
        Intent intent = IntentFactory.vendorIntent(getActivity(), vendor, currentArea);
        if (IntentFactory.isIntentResolvable(getActivity().getPackageManager(), intent)) {
            // The "search" extra is added only when the intent can be resolved.
            intent.putExtra("search", true);
            startActivity(intent);
        }
    }

    public void openVendorWithTransition(List<View> views, Vendor vendor) {
        Intent vendorIntent = IntentFactory.vendorIntent(getActivity(), vendor, currentArea);
        // Without views, or for a vendor that does not support transitions, the plain open is
        // used.
        if (views == null || !vendor.supportsTransition()) {
            openVendor(vendor);
            return;
        }

        List<Pair<View, String>> viewPairs = new ArrayList<>();
        if (getActivity().findViewById(android.R.id.navigationBarBackground) != null) {
            // The navigation bar background, when present, is shared so it does not flicker during
            // the transition.
            viewPairs.add(Pair.create(getActivity().findViewById(android.R.id.navigationBarBackground), "android:navigation:background"));
        }
        for (int i = 0; i < views.size(); i++) {
            // Each view is named with shared_element_name plus its index, so the third view gets
            // suffix 2.
            viewPairs.add(Pair.create(views.get(i), getString(R.string.shared_element_name) + i));
        }

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), viewPairs.toArray(new Pair[viewPairs.size()]));

        if (IntentFactory.isIntentResolvable(getActivity().getPackageManager(), vendorIntent)) {
            startActivity(vendorIntent, options.toBundle());
        }
    }

    @Override
    public void openVendorReviews(int position) {
        Vendor vendor = vendorAdapter.getVendorAt(position);
        // Vendors with no reviews open nothing. The dialog starts with an empty list and the
        // review count as its total, so its first fetch loads the opening page.
        if (vendor == null || vendor.reviewCount <= 0) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        showDialog(ReviewsDialogFactory.newInstance(new ArrayList<Review>(), vendor.reviewCount, vendor.getId()), "ReviewsDialogFragment", fm);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Vendor) {
            List<View> views = new ArrayList<>();
            views.add(view);

            Vendor vendor = (Vendor) item;
            // Food vendors go through openVendorOrWebView; others open directly, without the click
            // tracking that openVendorOrWebView adds.
            if (vendor.getType().equalsIgnoreCase("food")) {
                openVendorOrWebView(vendor, views, position);
            } else {
                openVendorWithTransition(views, vendor);
            }
        }
    }

    public void openFormScreen(FormData formData) {
        // Both the form id and the form URL must be non-empty; otherwise a toast reports the
        // missing data.
        boolean hasRequiredData = (formData.getFormId() != null && !formData.getFormId().isEmpty())
                && (formData.getFormUrl() != null && !formData.getFormUrl().isEmpty());

        if (hasRequiredData) {
            FormRequestHandler.submit(getActivity(), formData);
        } else {
            ViewUtils.showToast(getActivity(), R.string.NEXTGEN_ERROR_REQUIRED_DATA_MISSING);
        }
    }

    @Override
    public void resetAllFilters() {
        setBudgetFilter(null);
        setCuisineFilter(null);
        setCharacteristicFilter(null);
        // -1 clears the adapter's category filter. The handler is reset after the adapter is cleared.
        applyCategoryFilter(-1);
        setSearchFilter(null);

        VendorFilterHandler.getInstance().reset();
    }

    @Override
    public void onSortChanged(int sort) {
        // The sort is stored before the event is posted, so the reload reads the new option.
        VendorFilterHandler.getInstance().setSortOption(sort);

        EventBus.getDefault().post(new FilterRequestEvent());
    }

    @Override
    public void openSortDialog() {
        showDialog(SortFragmentFactory.newInstance(new Bundle()),
                SortFragmentFactory.TAG,
                getChildFragmentManager());
    }

    /**
     * When no adapter exists yet, pendingCategory is left untouched and is applied once one is
     * created.
     */
    private void applyCategoryFilter(int id) {
        if (vendorAdapter != null) {
            vendorAdapter.setCategoryFilter(id);
            pendingCategory = -1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode, data);
        // Request code 100 with RESULT_OK opens the home screen.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Intent homeIntent = IntentFactory.homeIntent(getActivity());
            startActivity(homeIntent);
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        CountryLocalData countryLocalData = AppSession.getCountryData();
        apiConfiguration = countryLocalData.getApiConfiguration();

        EventListenerRegistry.register("search", this);

        Analytics.trackVendorListShown();

        boolean areaOrLanguageChanged = false;
        // A non-null session area that differs from savedArea is adopted as both areas.
        boolean savedAreaChanged = countryLocalData.getArea() != null
                && !countryLocalData.getArea().equals(savedArea);
        if (savedAreaChanged) {
            currentArea = countryLocalData.getArea();
            savedArea = currentArea;
            areaOrLanguageChanged = true;
            refreshActionBar();
        }

        // A language change resets savedArea to the session's area.
        if (countryLocalData.getLanguage() != null
                && countryLocalData.getLanguage().getCode() != null
                && !countryLocalData.getLanguage().getCode().equals(initialLanguage)) {
            savedArea = countryLocalData.getArea();
            if (savedArea != null && savedArea.equals(currentArea)) {
                currentArea = savedArea;
            }

            areaOrLanguageChanged = true;
            refreshActionBar();
        }

        if (areaOrLanguageChanged) {
            List<Vendor> current = vendorsResponse != null && vendorsResponse.getVendors() != null
                    ? vendorsResponse.getVendors() : null;
            applyVendorsResponse(null, current != null);
        }

        // Without an area nothing is fetched. An area is written back to the session when the
        // session has none, then the fetch chain starts.
        if (currentArea != null) {
            AnalyticsTracker.trackArea(currentArea);

            if (countryLocalData.getArea() == null) {
                countryLocalData.setArea(currentArea);
            }

            showLoadingAnimation();
            // The other-vendors fetch runs only when the configuration enables it; otherwise the
            // chain goes straight to the featured step.
            if (apiConfiguration.isOtherVendorsEnabled()) {
                new VendorsPreloadTask(currentArea, this, otherVendorsCallback, VendorFilterHandler.getInstance().getFilterParams()).send();
            } else {
                loadNextVendors();
            }
        }

        rootView.findViewById(R.id.action_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterScreen();
            }
        });

        rootView.findViewById(R.id.search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearch();
            }
        });

        TextView textView = rootView.findViewById(R.id.search_text_view);
        Drawable drawable = AppCompatResources.getDrawable(
                getContext(), R.drawable.ic_search);
        // The search icon is tinted with the primary color and placed at the left of the search
        // text.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(
                getContext(), R.color.color_primary));

        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void loadNextVendors() {
        // Featured vendors are fetched only for a logged-in user with the feature enabled;
        // otherwise the main list is fetched directly.
        if (AppSession.isLoggedIn() && apiConfiguration.isFeaturedVendorsEnabled()) {
            new VendorsPageTask(currentArea, this, featuredVendorsCallback, VendorFilterHandler.getInstance().getFilterParams()).send();
        } else {
            loadVendors();
        }
    }

    private void openVendorOrWebView(Vendor vendor, List<View> views, int position) {
        // Food vendors open the external food app when one can handle the intent, or else an
        // in-app web view with the vendor's URL; this branch does no click tracking. Other vendors
        // are tracked and opened.
        if (vendor.getType().equalsIgnoreCase("food")) {
            Intent intent = ExternalAppHelper.getFoodAppIntent();
            if (ExternalAppHelper.canHandleIntent(FoodpandaApplication.getAppContext(), intent)) {
                startActivity(intent);
            } else {
                Intent i = new Intent(FoodpandaApplication.getAppContext(), FoodWebViewActivity.class);
                Bundle b = new Bundle();
                b.putString("url", vendor.getUrl());
                i.putExtras(b);
                startActivity(i);
            }
        } else {
            trackVendorClick(views, position, vendor);
        }
    }
}
