package unnamed;

import android.app.Activity;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Loads the configuration of a country and stores it (CountryLocalData). Unless forced, a stored
 * configuration of the same country is handed over without a request. Built with a listener of
 * countries, configure() gives the request of the country list that comes first.
 */
public class ConfigRequest extends ApiRequest<ApiConfiguration> {
    private final Activity activity;
    private final String countryCode;
    private final boolean showErrors;
    private ResponseListener<ArrayList<Country>> countriesListener;
    private boolean forceRefresh;

    /**
     * showErrors: a failure is also told to the user (MessageEvent).
     */
    public ConfigRequest(Activity activity, Callback<ApiConfiguration> callback, boolean showErrors, String countryCode) {
        super(activity, callback, ApiConfiguration.class);
        this.activity = activity;
        this.showErrors = showErrors;
        this.countryCode = countryCode;
    }

    public ConfigRequest(Activity activity, ResponseListener<ArrayList<Country>> countriesListener) {
        super(activity, (Callback<ApiConfiguration>) null, ApiConfiguration.class);
        this.activity = activity;
        this.showErrors = true;
        this.countryCode = API.getCountryCode();
        this.countriesListener = countriesListener;
    }

    public ConfigRequest setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    public CountryListRequest configure() {
        return new CountryListRequest(activity, countriesListener);
    }

    @Override
    protected String getUrl() {
        return String.format(ApiUrls.getConfigurationUrl(), FoodpandaApplication.getBrand());
    }

    @Override
    public void execute() {
        CountryLocalData data = AppPreferences.getCountryLocalData();
        if (!forceRefresh && data.getConfiguration() != null && data.getCountry() != null
                && data.getCountry().getCode().equalsIgnoreCase(countryCode)) {
            deliver(data.getConfiguration());
            return;
        }
        super.execute();
    }

    @Override
    protected void onResult(ApiConfiguration result) {
        AppPreferences.getCountryLocalData().setConfiguration(result);
    }

    @Override
    protected void onFailure(VolleyError error) {
        if (showErrors && error.getMessage() != null) {
            EventBus.getDefault().post(new MessageEvent(error.getMessage()));
        }
    }
}
