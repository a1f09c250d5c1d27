/*
 * Runs the home delivery-location screen. It shows either a two-page pager or a separate
 * location-selection layout, and updateVisibility picks one on every resume depending on whether a
 * saved address exists and pickup mode is off. The selected page sets the shared CountryLocalData
 * delivery mode, both through selectPage and through swipes reported to onPageSelected. The "see
 * shops" button posts an AreaSelectedEvent with whatever area CountryLocalData holds at tap time,
 * and ButtonEnabledEvent toggles whether it can be pressed. currentPosition is kept across
 * recreation through the saved-instance bundle, and each resume also schedules a delayed check
 * that may replace this screen.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.HomeActivity;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.custom.views.FoodPandaButton;
import com.global.foodpanda.android.custom.views.viewpager.BlockSwipeViewPager;
import com.global.foodpanda.android.data.models.Address;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import de.greenrobot.event.EventBus;

public class AddressPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private BlockSwipeViewPager pager;
    private FoodPandaButton showRestaurantsButton;
    /**
     * Last page the user was on. It is written by onPageSelected, saved in onSaveInstanceState and
     * reapplied by updateVisibility when the pager is shown.
     */
    private int currentPosition;
    private AddressPagerAdapter pagerAdapter;
    /**
     * True only while the pager, rather than the location layout, is visible. handleBackPress uses
     * it so back never switches pages on a hidden pager.
     */
    private boolean pagerVisible = false;
    private View locationLayout;
    private ImageView mainImage;
    private ApiConfiguration apiConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdjustTracker.trackSessionSummary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.address_layout_fragment, container, false);
        // Read once per view creation. It decides which main image is shown below.
        apiConfig = AppPreferences.getCountryLocalData().getApiConfiguration();
        FoodpandaApplication.setAppBrand(getString(R.string.app_brand));
        ((HomeActivity) getActivity()).setCurrentFragment(this);

        // Without the key, currentPosition keeps its field value, which is 0 for a new fragment,
        // so the pager opens on the first page.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_page_position")) {
            currentPosition = savedInstanceState.getInt("current_page_position", 0);
        }

        mainImage = rootView.findViewById(R.id.main_image);
        if (apiConfig.isServicesEnabled()) {
            mainImage.setImageResource(R.drawable.home_image_services);
        } else {
            mainImage.setImageResource(R.drawable.home_main_image);
        }
        pager = rootView.findViewById(R.id.address_view_pager);
        locationLayout = rootView.findViewById(R.id.location_layout);
        pagerAdapter = new AddressPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so swiping does not
        // recreate their fragments.
        pager.setOffscreenPageLimit(2);
        // Registering this listener is what keeps currentPosition and the delivery mode in step
        // with swipes.
        pager.addOnPageChangeListener(this);
        // The selection screen lives in location_layout, which updateVisibility shows instead of
        // the pager when no saved address applies.
        showChildFragment(R.id.location_layout, LocationSelectionFragment.newInstance(), false);
        showRestaurantsButton = rootView.findViewById(R.id.address_view_show_restaurants_button);
        setButtonText();
        showRestaurantsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so an area just set by a GPS lookup or a pick on the child
                // screen is the one sent. A null area is posted unchanged.
                Area area = AppPreferences.getCountryLocalData().getArea();
                EventBus.getDefault().post(new AreaSelectedEvent(area));
            }
        });
        CountryUtils.registerListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventListenerRegistry.register("search", this);
    }

    private void setButtonText() {
        String button = LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_SEE_SHOPS));
        showRestaurantsButton.setText(button);
    }

    @Override
    public boolean handleBackPress() {
        int position = pager.getCurrentItem();
        // While the pager is shown, back returns from page 1 to page 0; in every other case it
        // is left to the caller.
        if (position == 1 && pagerVisible) {
            selectPage(0);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume so the title is restored when returning from another screen.
        EventBus.getDefault().post(new TitleEvent(false, LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_DELIVERY_LOCATION))));
        ((HomeActivity) getActivity()).refreshNavigation();
        updateVisibility();
        scheduleDelayedCheck();
    }

    private void scheduleDelayedCheck() {
        // The Handler binds to the thread that calls onResume, so the check runs on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiConfiguration configuration = AppPreferences.getCountryLocalData().getConfiguration();
                // After 1000 ms, the ScreenFactory screen replaces this one only if it is still
                // resumed, a configuration exists, is enabled and the device is online. Left
                // earlier, the next resume posts the check again.
                boolean skipOnLaunch = configuration != null && configuration.isEnabled() && !NetworkUtils.isOffline();
                if (skipOnLaunch && isResumed()) {
                    FoodPandaActivity activity = (FoodPandaActivity) getActivity();
                    activity.showScreen(ScreenFactory.createScreen(), ScreenFactory.SCREEN_TAG);
                }
            }
        }, 1000);
    }

    /**
     * Example: with no saved address, or in pickup mode, the selection layout is shown and page 1
     * is selected, which turns delivery mode off. With a saved address and pickup off, the pager
     * is shown at currentPosition. If that position is 0, the saved address is copied into
     * CountryLocalData with delivery mode on.
     */
    private void updateVisibility() {
        Address address = AppPreferences.getSavedAddress();
        if (address == null || AppPreferences.getCountryLocalData().getApiConfiguration().isPickupMode()) {
            pager.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
            selectPage(1);
            pagerVisible = false;
        } else {
            locationLayout.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            pagerVisible = true;
            selectPage(currentPosition);
        }
    }

    /**
     * Called from this class and by the saved-address page's button with 1. The delivery mode is
     * set before the page moves, and onPageSelected may then apply the same mode again for the
     * same position.
     */
    public void selectPage(int position) {
        updateDeliveryMode(position);
        pager.setCurrentItem(position, true);
    }

    /**
     * Position 0 means delivery to the saved address. Every other position only clears delivery
     * mode and leaves the stored address as it was.
     */
    private void updateDeliveryMode(int position) {
        CountryLocalData data = AppPreferences.getCountryLocalData();
        if (position == 0) {
            data.setAddress(AppPreferences.getSavedAddress());
            data.setDeliveryMode(true);
        } else {
            data.setDeliveryMode(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_page_position", currentPosition);
    }

    @Override
    public String getTitle(Context context) {
        // Falls back to the delivery-location string resource when titleText gives no localized
        // value.
        return LocalizationManager.getInstance().localize(context, null, titleText, R.string.NEXTGEN_DELIVERY_LOCATION);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition current so a later resume or recreation returns to the page the
        // user swiped to.
        currentPosition = position;
        updateDeliveryMode(position);
    }

    public void onEvent(ButtonEnabledEvent event) {
        // The button follows every ButtonEnabledEvent received, including those posted by the
        // location-selection child.
        showRestaurantsButton.setEnabled(event.enabled);
    }

    @Override
    protected String getScreenName() {
        return "Select Location Screen";
    }
}
