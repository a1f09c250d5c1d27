/*
 * Lets the user choose a city and an area by hand, or locate them by GPS. The city button posts
 * ShowSearchEvent, and the area button posts CityPickedEvent with the stored city, but only when
 * one exists. The GPS path is requestGps, then onLocationFound, then geocodeLocation, then
 * reverseGeocodeCallback, which fills both labels, writes the result into the shared
 * CountryLocalData and posts ButtonEnabledEvent(true). onResume refreshes the labels from
 * CountryLocalData and enables the parent's button only when both a city and an area are stored.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.reverseGeocoding.ReverseResponse;
import de.greenrobot.event.EventBus;

public class LocationSelectionFragment extends BaseActivityFragment implements View.OnClickListener, LocationHelper.LocationCallback {
    FoodPandaTextView cityButton, areaButton;
    LocationHelper locationHelper;
    /**
     * Fetched again in every onResume. The area click checks its city to decide whether an area
     * list can be opened.
     */
    CountryLocalData countryData;

    private void showLocationError() {
        CountryUtils.showToast(getActivity(), R.string.NEXTGEN_ERROR_LOCATING);
        Analytics.trackLocationError();
    }

    ResponseListener<ApiResponse<ReverseResponse>> reverseGeocodeCallback = new ResponseListener<ApiResponse<ReverseResponse>>() {
        @Override
        public void onError(VolleyError error) {
            // Late failures that arrive after the screen is hidden or detached produce no toast.
            if (isVisible() && !isDetached()) {
                showLocationError();
            }
        }

        @Override
        public void onResponse(ApiResponse<ReverseResponse> response) {
            // Only the first result is used, and an empty result counts as a failed lookup with
            // the same toast and tracking.
            if (response.getCount() > 0) {
                ReverseResponse address = response.getItems().get(0);
                cityButton.setText(address.getCityLabel());
                areaButton.setText(address.getAreaInfo().getLabel());
                // Stored in the shared country data so other screens read the same located
                // address, and its area is what "See shops" sends.
                AppPreferences.getCountryLocalData().setReverseResponse(address);
                AppPreferences.getCountryLocalData().setArea(address.getAreaInfo().getArea());
                AppPreferences.getCountryLocalData().setCityName(address.getAreaInfo().getCityName());
                // Lets the parent screen enable its see-shops button now that an area is stored.
                EventBus.getDefault().post(new ButtonEnabledEvent(true));
            } else {
                showLocationError();
            }
        }
    };

    public static LocationSelectionFragment newInstance() {
        return new LocationSelectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the container's layout params are not applied to the root.
        return inflater.inflate(R.layout.fragment_location_selection_layout, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cityButton = view.findViewById(R.id.select_city_button);
        cityButton.setOnClickListener(this);
        areaButton = view.findViewById(R.id.select_area_button);
        areaButton.setOnClickListener(this);
        areaButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view.findViewById(R.id.gps_button).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        countryData = AppPreferences.getCountryLocalData();
        // Example: with a city stored but no area, the city label is shown and no enabling event
        // is posted. With no city, neither label changes.
        City city = countryData.getCity();
        Area area = countryData.getArea();
        if (city != null) {
            cityButton.setText(city.getName());
            if (area != null) {
                areaButton.setText(area.getName());
                EventBus.getDefault().post(new ButtonEnabledEvent(true));
            }
        }
    }

    private void requestGps() {
        // A new helper is created on each GPS tap. It connects before the location is requested.
        locationHelper = LocationHelper.create(this);
        locationHelper.connect();
        locationHelper.requestLocation(this, true);

    }

    private void geocodeLocation(LocationData location) {
        // Latitude and longitude are sent with requestOwner, and the answer arrives in
        // reverseGeocodeCallback.
        new ReverseGeocodeRequest(location.getLatitude(), location.getLongitude(), requestOwner, reverseGeocodeCallback).prepare().run();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_city_button:
                EventBus.getDefault().post(new ShowSearchEvent());
                break;
            case R.id.select_area_button:
                // Without a chosen city, a toast asks for one instead of opening the area list.
                if (countryData.getCity() != null) {
                    City city = AppPreferences.getCountryLocalData().getCity();
                    EventBus.getDefault().post(new CityPickedEvent(city));
                } else {
                    CountryUtils.showToast(getContext(), R.string.NEXTGEN_SELECT_CITY_FIRST);
                }
                break;
            case R.id.gps_button:
                requestGps();
                break;
        }
    }

    @Override
    public void onLocationFound(LocationHelper source, double latitude, double longitude) {
        // Wraps the raw coordinates in a LocationData so geocodeLocation can read them.
        LocationData locationData = new LocationData();
        locationData.setLatitude(latitude);
        locationData.setLongitude(longitude);
        geocodeLocation(locationData);
    }

    /**
     * Dialogs, settings results and cancellation from the helper are not acted on here.
     */
    @Override
    public void onDialogFragment(DialogFragment fragment) {
    }

    @Override
    public void onLocationSettingsDone(LocationHelper source) {
    }

    @Override
    public void onLocationCancelled() {
    }

    @Override
    protected String getScreenName() {
        return "Location selection fragment";
    }
}
