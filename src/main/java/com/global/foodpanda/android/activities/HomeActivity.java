/*
 * Hosts the main screen: a toolbar, a navigation drawer controller, a tap-to-dismiss top banner
 * and a floating active-order button. On first creation, unless the app was launched from a deep
 * link, it tries to reverse-geocode the last known location into a session area. Failing that, it
 * falls back to a stored address, city or area, or to the launch intent's extras. Screens are
 * picked by section number through the drawer controller, and onNavigationItemSelected adds or
 * reuses fragments in the content frame. openServices and openVendorList open a sub-screen with
 * the drawer locked, and refreshNavigation unlocks it again. The currentFragment field and the
 * inSubScreen flag drive back handling and toolbar titles, while event-bus handlers react to
 * picks, titles, messages, logout and locale changes.
 */
package com.global.foodpanda.android.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.ad4screen.sdk.Tag;
import com.android.volley.VolleyError;
import com.facebook.login.LoginManager;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.checkout.LastOrder;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.reverseGeocoding.ReverseResponse;

import unnamed.AddressEvent;
import unnamed.AlertEvent;
import unnamed.ApiKeyStore;
import unnamed.ApiResponse;
import unnamed.AnimationComposition;
import unnamed.AnimationDrawable;
import unnamed.AppSession;
import unnamed.AreaRequest;
import unnamed.AreaSelectedEvent;
import unnamed.AreaSelectionFragment;
import unnamed.BaseActivityFragment;
import unnamed.BaseFragment;
import unnamed.Callback;
import unnamed.CitySelectionFragment;
import unnamed.CityPickedEvent;
import unnamed.CompositionListener;
import unnamed.DeepLinkHandler;
import unnamed.DialogHelper;
import unnamed.DrawerStateListener;
import de.greenrobot.event.EventBus;
import unnamed.FragmentHelper;
import unnamed.IntentFactory;
import unnamed.JumiaServicesFragment;
import unnamed.LocaleChangedEvent;
import unnamed.LocationData;
import unnamed.LocationTracker;
import unnamed.LogoutEvent;
import unnamed.LogoutItem;
import unnamed.ManageOverlayItem;
import unnamed.MessageEvent;
import unnamed.NavigateEvent;
import unnamed.NavigationDrawerController;
import unnamed.NavigationItem;
import unnamed.ReverseGeocodeRequest;
import unnamed.ShowSearchEvent;
import unnamed.TitleEvent;
import unnamed.VendorListFragment;
import unnamed.AddressPagerFragment;
import unnamed.AnimationHelper;
import unnamed.DeepLinkParser;
import unnamed.ResourceUtils;
import unnamed.Localizer;
import unnamed.ViewUtils;

/**
 * Home activity which holds all the fragments and navigation.
 */
@Tag(name="Home")
public class HomeActivity extends FoodPandaActivity implements View.OnClickListener, BaseFragment.Listener, NavigationDrawerController.Listener{

	private Toolbar toolbar;
    /**
     * Created in onCreate; almost every navigation, back and drawer step goes through it, so these
     * methods expect onCreate to have run.
     */
    private NavigationDrawerController drawerController;

    /**
     * Looping animation shown on the active-order button; its composition is set later, from the
     * asset listener in onCreate.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Banner faded in by the AddressEvent handler and faded out on tap or after a delay.
     */
    private View topToast;
    private FloatingActionButton activeOrderButton;

    /**
     * Cached displayed fragment, set by drawer navigation, sub-screens and onFragmentReplaced;
     * getCurrentFragment looks it up from the content frame only while it is null.
     */
    private Fragment currentFragment;
    /**
     * Api key seen at creation or at the last locale change; a different key on LocaleChangedEvent
     * triggers removal of cached section fragments.
     */
    private String lastApiKey = "";

    /**
     * Lets hideActiveOrder act only when showActiveOrder actually showed the button.
     */
    private boolean activeOrderShown = false;
    /**
     * Click guard for the active-order button: a click clears it and onPostResume sets it again,
     * so repeated taps before returning start only one order-status screen.
     */
    private boolean activeOrderClickable = true;
    /**
     * True while a services or vendor-list sub-screen is open; onBackPressed uses it to choose
     * between stepping back and returning to the home section, and every drawer selection resets
     * it.
     */
    private boolean inSubScreen = false;

    /**
     * Used for the "sbs" screen code: the first returned area is stored in the session; a non-null
     * area opens services rooted at the AddressPagerFragment tag, a null one the default screen.
     * Empty responses and errors leave the screen as it is.
     */
    private Callback<ApiResponse<Area>> savedAreaCallback = new Callback<ApiResponse<Area>>() {
        @Override
        public void onSuccess(ApiResponse<Area> response) {
            if(response != null && response.getItems() != null && !response.getItems().isEmpty()) {
                Area area = response.getItems().get(0);
                AppSession.getCountryData().setArea(area);
                if (area != null)
                    openServices(AddressPagerFragment.class.getSimpleName());
                else
                    showDefaultScreen();
            }
        }

        @Override
        public void onError(VolleyError error) {}
    };


    /**
     * Used by loadAreaFromBundle: stores the first returned area, clears the pending-area flag and
     * opens the restaurant search. Empty responses and errors do nothing.
     */
    private Callback<ApiResponse<Area>> areaSelectCallback = new Callback<ApiResponse<Area>>() {
        @Override
        public void onSuccess(ApiResponse<Area> response) {
            if(response != null && response.getItems() != null && !response.getItems().isEmpty()) {
                Area area = response.getItems().get(0);
                CountryLocalData data = AppSession.getCountryData();
                data.setArea(area);
                data.setAreaPending(false);
                openSearch();
            }
        }

        @Override
        public void onError(VolleyError error) {}
    };


    /**
     * Receives the result of fetchAreaForLocation; an error or a zero count falls back to
     * navigateByLocation.
     */
    Callback<ApiResponse<ReverseResponse>> reverseGeocodeCallback = new Callback<ApiResponse<ReverseResponse>>() {
        @Override
        public void onError(VolleyError error) {
            navigateByLocation();
        }

        @Override
        public void onSuccess(ApiResponse<ReverseResponse> response) {
            // The area is stored before openHomeScreen runs, so the screens it opens find it in
            // the session.
            if (response.getCount() > 0) {
                ReverseResponse reverseResponse = response.getItems().get(0);
                AppSession.getCountryData().setReverseResponse(reverseResponse);
                AppSession.getCountryData().setArea(reverseResponse.getAreaInfo().getArea());
                openHomeScreen();
            } else {
                navigateByLocation();
            }
        }
    };

    /**
     * Fallback chain: a saved address, or both a city and an area, open the home screen; otherwise
     * the launch intent decides. Example: a city with a null area goes to handleIntent.
     */
    private void navigateByLocation() {

        CountryLocalData data = AppSession.getCountryData();
        City city = data.getCity();
        Area area = data.getArea();

        if(data.getAddress() != null) {
            openHomeScreen();
        } else if(city != null && area != null) {
            openHomeScreen();
        } else {
            handleIntent(getIntent());
        }

    }

    /**
     * Adds search=true to the launch intent's extras and passes them all on to the restaurant
     * activity.
     */
    private void openSearch(){
        Bundle bundle = getIntent().getExtras();
        bundle.putBoolean("search", true);

        Intent intent = IntentFactory.restaurantIntent(this);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * The api configuration's address-page setting picks services or the vendor list; both are
     * rooted at the AddressPagerFragment tag.
     */
    private void openHomeScreen(){
        String rootFragmentTag = AddressPagerFragment.class.getSimpleName();
        boolean addressEnabled = AppSession.getCountryData().getApiConfiguration().isAddressPageEnabled();
        if(addressEnabled) {
            openServices(rootFragmentTag);
        } else {
            openVendorList(rootFragmentTag);
        }
    }

    private void fetchAreaForLocation(LocationData location) {
        // The result is delivered to reverseGeocodeCallback, which then chooses the screen.
        ReverseGeocodeRequest request = new ReverseGeocodeRequest(location.getLatitude(), location.getLongitude(), this, reverseGeocodeCallback);
        request.build().execute();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
		toolbar = findViewById(R.id.home_activity_toolbar);
        topToast = findViewById(R.id.top_toast);
        // Tapping the banner hides it early; the delayed fade scheduled by the AddressEvent
        // handler still runs afterwards.
        topToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.fadeOut(v);
            }
        });

        activeOrderButton = findViewById(R.id.active_order);
        // Clicks are handled by this activity's onClick, which switches on the view id.
        activeOrderButton.setOnClickListener(this);

		// Set up the main toolbar
		setSupportActionBar(toolbar);

		setupToolbar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		// Setup the drawer Controller
		drawerController = new NavigationDrawerController(this, toolbar, (DrawerLayout) findViewById(R.id.drawerLayout),
				(NavigationView) findViewById(R.id.leftDrawerWrapper), (RecyclerView) findViewById(R.id.leftDrawer),
				this, savedInstanceState);

        // Deep-link launches go straight to handleIntent. Otherwise the location path needs the
        // fine-location permission, a tracker instance and a last known fix; each missing piece
        // falls back to navigateByLocation.
        if(!FoodpandaApplication.isDeepLinkLaunch()) {
            final int permissionLocation = ResourceUtils.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                LocationTracker tracker = LocationTracker.getInstance();
                if (tracker != null) {
                    Location location = tracker.getLastLocation();
                    if (location != null) {
                        LocationData point = new LocationData();
                        point.setLatitude(location.getLatitude());
                        point.setLongitude(location.getLongitude());
                        fetchAreaForLocation(point);
                    } else {
                        navigateByLocation();
                    }
                } else {
                    navigateByLocation();
                }
            } else {
                navigateByLocation();
            }
        } else {
            handleIntent(getIntent());
        }

        // Remembered so the LocaleChangedEvent handler can tell whether the key changed.
        lastApiKey = ApiKeyStore.getApiKey();

        // The repeat settings make the animation loop from the start without end once it is
        // started in showActiveOrder.
        animationDrawable = new AnimationDrawable();
        animationDrawable.setRepeatMode(ValueAnimator.RESTART);
        animationDrawable.setRepeatCount(ValueAnimator.INFINITE);
        AnimationComposition.Factory.fromAsset(getApplicationContext(), "animation.json", new CompositionListener() {
            @Override
            public void onCompositionLoaded(AnimationComposition animationComposition) {
                animationDrawable.setComposition(animationComposition);
            }
        });
        activeOrderButton.setImageDrawable(animationDrawable);
	}

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LastOrder order = AppSession.getLastOrder();
        activeOrderClickable = true;
        if(order == null || !order.isActive()) {
            hideActiveOrder();
        }
    }

    /**
     * handles the intents and shows appropriate screens.
     * 
     * @param intent
     *            the intent sent to home activity.
     */
    private void handleIntent(Intent intent) {
        // Defaults used when extras carry no screen code: section 0 without clearing the back
        // stack; none of these apply unless a branch sets doNavigation.
        int section = 0;
        boolean doNavigation = false;
        boolean clearStack = false;

        Bundle extras = intent.getExtras();
        ApiConfiguration configuration = AppSession.getCountryData().getApiConfiguration();

        /**
         * 1) Deeplinking. 2) Navigation from other activity/notification
         */
        if (extras != null) {

            // parse the deep link extras before choosing the screen
            DeepLinkParser.parse(extras);

            final String screen = extras.getString("s");

            // Extras with an empty or missing screen code still navigate, to section 0.
            if (TextUtils.isEmpty(screen)) {
                doNavigation = true;
            } else {
                // The "sb" value is stored application-wide before the screen code is handled.
                if (extras.containsKey("sb")) {
                    FoodpandaApplication.setScreenBackward(extras.getString("sb"));
                }
                // Each code selects a drawer section, starts another activity or loads an area;
                // unknown codes do nothing. Example: "e" sets section 2 with a cleared back stack,
                // applied by the selectSection call after the switch.
                switch (screen) {
                    case "u":
                        doNavigation = true;
                        section = 4;
                        break;
                    case "e":
                        doNavigation = true;
                        clearStack = true;
                        section = 2;
                        break;
                    case "t":
                        doNavigation = true;
                        clearStack = true;
                        section = 3;
                        break;
                    case "ct": // Chat
                        // With chat disabled only a toast shows and no navigation happens; when
                        // enabled the default screen is selected first, then section 8 with a
                        // cleared stack by the call after the switch.
                        if (configuration.isChatEnabled()) {
                            doNavigation = true;
                            clearStack = true;
                            showDefaultScreen();
                            section = 8;
                        } else {
                            ViewUtils.showToast(this, R.string.NEXTGEN_CHAT_IS_NOT_AVAILABLE_AT_THE_MOMENT);
                        }
                        break;
                    case "s": // Area Select
                        // The controller keeps these extras for the area section.
                        drawerController.setArguments(intent.getExtras());
                        doNavigation = true;
                        clearStack = true;
                        section = 1;
                        break;
                    case "l": // Login
                    // Both codes open login with the original extras plus a screen tag of
                    // "homescreen".
                    case "r":
                        Intent loginIntent = IntentFactory.loginIntent(this, R.string.NEXTGEN_ACCOUNT);
                        loginIntent.putExtras(intent.getExtras());
                        loginIntent.putExtra("screen_tag", "homescreen");
                        startActivity(loginIntent);
                        break;
                    case "i":
                    case "c":
                    case "d": 
                    case "n":
                    case "b":
                        // These codes act only when an area parcel is present under "a"; otherwise
                        // nothing happens.
                        if (extras.containsKey("a")) {
                            loadAreaFromBundle(extras);
                        }
                        break;
                    case "sbs":
                        Area area = extras.getParcelable("a");
                        // With the address page enabled the area is fetched and savedAreaCallback
                        // picks the screen; otherwise the default screen shows at once.
                        if (configuration.isAddressPageEnabled()) {
                            new AreaRequest(area, null, savedAreaCallback).build().execute();
                        } else {
                            showDefaultScreen();
                        }
                        break;
                    case "k": // Order status
                        // The parameter is reassigned here, but navigation after the switch uses
                        // extras and doNavigation stays false for this code.
                        intent = IntentFactory.orderStatusIntent(this);
                        intent.putExtras(extras);
                        startActivity(intent);
                        break;
                }
            }
        }

        // When the intent had no extras, doNavigation is still false, so no section is selected.
        if (doNavigation) {
            drawerController.selectSection(section, clearStack, extras);
        }
    }

    /**
     * A present parcel is fetched and areaSelectCallback opens search on success; a missing one
     * shows the default screen.
     */
    private void loadAreaFromBundle(Bundle extras) {
        Area area = extras.getParcelable("a");
        if(area != null) {
            new AreaRequest(area, null, areaSelectCallback).build().execute();
        } else {
            showDefaultScreen();
        }

    }

    /**
     * Helper function to load the home landing screen.
     */
    private void showDefaultScreen() {
        // Launch extras, when present, become the home section's arguments; the back stack is
        // kept.
        Bundle arguments = null;
        if (getIntent() != null) {
            arguments = getIntent().getExtras();
        }
        drawerController.selectSection(0, false, arguments);
    }

    @Override
    protected void onStart() {
        super.onStart();
        drawerController.start();

    }

    /*
     * Save the navigation list state
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Controller state is written into the bundle first; the same bundle is handed to the
        // controller's constructor in onCreate on recreation.
        drawerController.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void updateTitle(String title, String message) {
        // the header is only updated while the drawer is closed
        if(!isDrawerOpen()) {
            super.updateTitle(title, message);
        }
    }

    private boolean isDrawerOpen() {
        return drawerController.isOpen();
    }

    @Override
    public void onFragmentReplaced(final Fragment previousFragment, final Fragment newFragment) {
        // Only a replacement of the fragment cached as current moves the cache; other replacements
        // are ignored.
        if (previousFragment == currentFragment) {
            currentFragment = newFragment;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 444 is the request code used when onNavigationItemSelected asks for the overlay
        // permission; once granted, section 8 opens with a cleared stack, and a denial does
        // nothing.
        if (requestCode == 444) {
            // Handling manage overlay permission result.
            if (Settings.canDrawOverlays(this)) {
                drawerController.selectSection(8, true, null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

        // close the drawer first.
        if (drawerController.isOpen()) {
            drawerController.close();
            return;
        }

        // The displayed fragment gets the first chance; only when it returns false does the
        // activity navigate.
        boolean handled = false;
        // Get the current displayed fragment.
        final Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseFragment) {
            handled = ((BaseFragment) currentFragment).handleBackPress();
        }
        // if the current is not using the back click.
        if (!handled) {
            // Refresh the options menu.
            supportInvalidateOptionsMenu();

            // Outside a sub-screen, back returns to the home section or leaves the activity;
            // inside one it steps back and, once the back stack is empty, resets to the home
            // section.
            if (!inSubScreen) {
                handleBackStack();
            } else {
                navigateBack();
                if (fragmentNavigator.getFragmentManager().getBackStackEntryCount() == 0) {
                    popBackStackToRoot();
                }
            }
        }

        // Reached on every back press that the open drawer did not consume.
        drawerController.closeDrawer();

    }

    private Fragment getCurrentFragment() {
        // A cached value is returned without checking the frame; the lookup happens only while
        // nothing is cached.
        if (currentFragment == null) {
            currentFragment = fragmentNavigator.getFragmentManager().findFragmentById(R.id.home_activity_content_frame);
        }
        return currentFragment;
    }

    /**
     * Leaves the activity from the home section, otherwise goes back to the home section.
     */
    private void handleBackStack() {
        int previousSection = drawerController.getCurrentSection();
        if (previousSection == 0) {
            super.onBackPressed();
        } else {
            // The whole back stack is cleared before section 0 is selected, so no sub-screen stays
            // underneath the home section.
            fragmentNavigator.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // go back to the home section
            drawerController.selectSection(0, false, null);
        }
    }

    /**
     * Public because the toolbar home listeners set in openVendorList and openServices
     * call it.
     */
    public void popBackStackToRoot() {
        fragmentNavigator.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // go back to the home section
        drawerController.selectSection(0, false, null);
    }

    /**
     * Shows the event's alert as a dialog; events without one are ignored.
     */
    public void onEvent(AlertEvent event){
        if(event.alert != null){
            DialogHelper.show(event.alert, this, null);
        }
    }
    @Override
    public void onNavigationItemSelected(NavigationItem item, boolean clearBackStack, Bundle arguments) {
        // Every selection, including actions and logout, leaves sub-screen mode and drops the
        // sub-screen home listener before anything else.
        inSubScreen = false;
        setHomeClickListener(null);
        if (item == null) {
            throw new IllegalStateException("Item cannot be null");
        }
        // action items are executed directly
        if (item.isAction) {
            // From M onward without the overlay permission the system settings screen opens
            // instead, and onActivityResult continues with request code 444; otherwise the item
            // runs directly.
            if(item instanceof ManageOverlayItem) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(myIntent, 444);
                } else {
                    item.execute(this);
                }
            } else {
                item.execute(this);
            }
            return;
        } else if (item instanceof LogoutItem) {
            logout();
            return;
        }
        /*
         * 1- See if fragment exists in back stack.
         * 2- Check if we need to clear the back stack directly.
         * 3- Check if the fragment returned is the same fragment as current fragment. If true --> do
         * nothing.
         * 4- Otherwise, create a new instance of the fragment and add it to the back stack.
         */
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(item.getTag());
        // This local shadows the field; the field is updated only at the end when a replacement
        // happens.
        Fragment currentFragment = getCurrentFragment();
        boolean shouldReplace = true;
        // Clearing discards any fragment found so a fresh one is made; without clearing, selecting
        // the fragment already shown neither replaces it nor calls onReselect.
        if (clearBackStack) {
            fragment = null;
        } else if (currentFragment != null && currentFragment == fragment) {
            shouldReplace = false;
        }

        if (shouldReplace) {
            if (fragment == null) {
                // Arguments are set right after the fragment is added, and only when some were
                // given.
                fragment = BaseActivityFragment.instantiate(this, item.fragmentClass.getName());
                addFragment(fragment, item.fragmentClass.getName(), false, R.id.home_activity_content_frame, false);

                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
            } else if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onReselect(arguments);
            }
            this.currentFragment = fragment;
        }
    }

    /**
     * logout the user.
     */
    protected void logout() {
        // Logs out of the Facebook login, empties the cart's items and address, and clears
        // session, address and last order. It then posts LogoutEvent, which this activity also
        // handles to update the drawer, and hides the button last.
        final LoginManager loginManager = LoginManager.getInstance();
        loginManager.logOut();

        ShoppingCart cart = ShoppingCart.getInstance();
        if(cart != null){
            cart.setItems(null);
            cart.setAddress(null);
        }

        AppSession.clearSession();
        AppSession.setAddress(null);
        AppSession.setLastOrder(null);
        EventBus.getDefault().post(new LogoutEvent());
        hideActiveOrder();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Keeps the drawer toggle in step with the drawer state restored during creation.
        drawerController.syncState();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerController.onConfigurationChanged(newConfig);
    }

    @SuppressWarnings("unused")
    public void onEvent(LocaleChangedEvent event){
        // Drawer items always refresh. Only when the api key also changed is every fragment found
        // for an item with a non-zero screen id removed in one transaction, then any pending deep
        // link is handled.
        drawerController.refreshItems();
        if(!TextUtils.equals(lastApiKey, ApiKeyStore.getApiKey())) {
            lastApiKey = ApiKeyStore.getApiKey();
            FragmentHelper.Transaction transaction = new FragmentHelper.Transaction(fragmentNavigator);
            for (NavigationItem item : drawerController.getItems()) {
                if (item.screenId != 0) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(item.getTag());
                    if (fragment != null) {
                        transaction.remove(fragment);
                    }
                }
            }
            transaction.commit();
            DeepLinkHandler.handle(AppSession.getPendingDeepLink(), this);
        }
    }

    @Override
    public void onChangeAreaRequested () {
        // Drops arguments kept from earlier deep links, then opens section 1 with the current
        // session area under "a".
        drawerController.setArguments(null);
        Bundle bundle = new Bundle();
        bundle.putParcelable("a", AppSession.getCountryData().getArea());
        drawerController.selectSection(1, false, bundle);

    }

    @Override
    public void onHomeRequested () {
        drawerController.selectSection(0, false, null);
    }

    @SuppressWarnings("unused")
    public void closeDrawer () {
        drawerController.closeDrawer();
    }

    public void onEvent(MessageEvent event) {
        // Shows the message and refreshes the drawer header.
        ViewUtils.showToast(event.message, this);
        drawerController.refreshHeader();
    }

    public void onEvent(LogoutEvent event) {
        drawerController.onLogout();
    }

    @Override
    public void onDrawerStateChanged (DrawerStateListener listener, int state) {
        // Only this activity's own drawer counts: opening hides the keyboard, closing restores the
        // current fragment's title.
        if (listener == drawerController) {
            if (listener.isOpen()) {
                hideKeyboardAndRefresh();
            } else {
                updateToolbarTitle();
            }
        }
    }

    private void hideKeyboardAndRefresh() {
        ViewUtils.hideKeyboard(this, null);
        // Refresh the options menu.
        supportInvalidateOptionsMenu();
    }

    private void updateToolbarTitle() {
        // Refresh the options menu.
        supportInvalidateOptionsMenu();
        Fragment fragment = getCurrentFragment();
        String title = "", subtitle = null;
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment)fragment;
            title = baseFragment.getTitle(getApplicationContext());
            subtitle = baseFragment.getSubtitle(getApplicationContext());
        }
        // && binds tighter than ||, so either a non-empty title or a non-empty subtitle updates
        // the header; a fragment that is not a BaseFragment keeps the current title.
        if (title != null && !title.isEmpty() || (subtitle != null && !subtitle.isEmpty())) {
            super.updateTitle(title, subtitle);
        }
    }

    public void onEvent(NavigateEvent event) {
        // Any NavigateEvent opens section 2 without clearing the back stack.
        drawerController.selectSection(2, false, null);
    }

    public void showActiveOrder() {
        LastOrder order = AppSession.getLastOrder();
        // Shown only for an active order that the session allows; above KitKat the looping
        // animation starts, on KitKat and below a static badge replaces the drawable.
        if(order != null && order.isActive() && AppSession.canShowActiveOrder()) {
            activeOrderButton.show();
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                animationDrawable.start();
            } else {
                activeOrderButton.setImageDrawable(ResourceUtils.getDrawable(getApplicationContext(), R.drawable.badge));
            }
            activeOrderShown = true;
        }
    }

    public void hideActiveOrder() {
        if(activeOrderShown) {
            activeOrderButton.hide();
            activeOrderShown = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.active_order:
                // The flag is cleared before the order check; onPostResume sets it again.
                if(activeOrderClickable) {
                    activeOrderClickable = false;
                    LastOrder order = AppSession.getLastOrder();
                    if (order != null && order.isActive()) {
                        Intent intent = IntentFactory.orderStatusIntent(this);
                        Bundle bundle = new Bundle();
                        // The order-status screen receives the order code under "oc".
                        bundle.putString("oc", order.getOrderCode());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ShowSearchEvent event){
        // Produces "AddressPagerFragment-City".
        String tag = AddressPagerFragment.class.getSimpleName() + "-" + City.class.getSimpleName();
        // Adds the city picker to the content frame under the tag built above.
        addFragment(CitySelectionFragment.newInstance(), tag, true, R.id.home_activity_content_frame, true);
    }

    @SuppressWarnings("unused")
    public void onEvent(CityPickedEvent event){
        // Stores the picked city in the session and opens the area picker with it under
        // "selected_city"; the tag becomes "CitySelectionFragment-AreaSelectionFragment".
        Bundle arguments = new Bundle();
        String tag = CitySelectionFragment.class.getSimpleName() + "-" + AreaSelectionFragment.class.getSimpleName();
        City city = event.city;
        AppSession.getCountryData().setCity(city);
        arguments.putParcelable("selected_city", city);
        addFragment(AreaSelectionFragment.newInstance(arguments), tag, true, R.id.home_activity_content_frame, true);
    }

    @SuppressWarnings("unused")
    public void onEvent(AreaSelectedEvent event){
        // Stores the chosen area, then opens services or the vendor list rooted at the
        // AreaSelectionFragment tag, using the same address-page rule as openHomeScreen.
        String rootFragmentTag = AreaSelectionFragment.class.getSimpleName();

        CountryLocalData data = AppSession.getCountryData();
        data.setArea(event.area);
        ApiConfiguration config = data.getApiConfiguration();

        if(config.isAddressPageEnabled()) {
            openServices(rootFragmentTag);
        } else {
            openVendorList(rootFragmentTag);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(TitleEvent event) {
        // Applies a fragment's title, subtitle and back-button choice to the toolbar.
        setupNavigation(event.back, event.title, event.subtitle);

    }

    @SuppressWarnings("unused")
    public void onEvent(AddressEvent event) {
        // Fades the banner in with localized text; 5500 ms later it fades out and the pending
        // message is cleared.
        AnimationHelper.fadeIn(topToast);
        ((FoodPandaTextView)topToast.findViewById(R.id.title)).setText(Localizer.getInstance().getString(getApplicationContext(), null, event.text));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationHelper.fadeOut(topToast);
                ApiKeyStore.clearPendingMessage();
            }
        }, 5500);
    }


    /**
     * With back, the toolbar arrow calls navigateBack; without it, the drawer indicator returns
     * and the toolbar button toggles the drawer.
     */
    private void setupNavigation(boolean back, String title, String subtitle) {
        updateTitle(title, subtitle);
        if(back) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateBack();
                }
            });
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerController.syncState();
            drawerController.showDrawerIndicator();
            toolbar.setNavigationOnClickListener(navigationClickListener);
        }
    }

    /**
     * Toolbar button listener used outside back mode: closes an open drawer, otherwise opens it.
     */
    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (drawerController.isOpen()) {
                drawerController.close();
            } else {
                drawerController.open();
            }

        }
    };

    @Override
    protected boolean isSubActivity() {
        return false;
    }

    public void openVendorList(String rootFragmentTag) {
        // Enters sub-screen mode: the drawer is locked closed, the indicator changes and the home
        // button returns to the root. The list is cached as current before it is added, so back
        // handling sees it at once.
        inSubScreen = true;
        drawerController.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerController.setIndicatorMode(1);

        setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStackToRoot();
            }
        });

        // With root "AddressPagerFragment" the tag is "AddressPagerFragment_VendorListFragment".
        String tag =  rootFragmentTag + "_" + VendorListFragment.class.getSimpleName();
        VendorListFragment fragment = VendorListFragment.newInstance();
        setCurrentFragment(fragment);

        addFragment(fragment, tag, true, R.id.home_activity_content_frame, true);
    }

    public void openServices(String rootFragmentTag){
        // Same steps as openVendorList, but the services fragment goes under its own tag suffix.
        inSubScreen = true;
        drawerController.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerController.setIndicatorMode(1);

        setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStackToRoot();
            }
        });

        // With root "AddressPagerFragment" the tag is "AddressPagerFragment_JumiaServicesFragment".
        String tag =  rootFragmentTag + "_" + JumiaServicesFragment.class.getSimpleName();
        JumiaServicesFragment fragment = JumiaServicesFragment.newInstance();
        setCurrentFragment(fragment);

        addFragment(fragment, tag, true, R.id.home_activity_content_frame, true);
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Back on the home section: the drawer opens again and the items show the current login.
     */
    @Override
    public void refreshNavigation() {
        super.refreshNavigation();
        // Undoes the lock and indicator change made by openServices and openVendorList.
        drawerController.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerController.setIndicatorMode(0);
        drawerController.refreshItems();
    }
}
