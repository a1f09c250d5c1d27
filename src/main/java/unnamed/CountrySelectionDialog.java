package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.Language;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Selects the country (and its language) the app works for: stores the choice and loads the
 * country's configuration, telling its RequestListener (by default the activity, when it is one)
 * when that starts and ends. show() picks the country of setCountryCode from the loaded list; when
 * there is none and the dialog is interactive, the user picks it from a list.
 */
public class CountrySelectionDialog extends BaseDialogFragment {
    private final CountryLocalData settings;
    private final Activity activity;
    private final boolean interactive;
    private RequestListener requestListener;
    private ArrayList<Country> countries;
    private String countryCode;
    private boolean autoSelect = true;

    public CountrySelectionDialog(CountryLocalData settings, Activity activity, boolean interactive) {
        this.settings = settings != null ? settings : AppPreferences.getCountryLocalData();
        this.activity = activity;
        this.interactive = interactive;
        if (activity instanceof RequestListener) {
            requestListener = (RequestListener) activity;
        }
    }

    public CountrySelectionDialog(Activity activity, boolean interactive) {
        this(AppPreferences.getCountryLocalData(), activity, interactive);
    }

    public CountrySelectionDialog(Fragment fragment, boolean interactive) {
        this(AppPreferences.getCountryLocalData(), fragment.getActivity(), interactive);
    }

    @Override
    protected String getScreenName() {
        return "Country selection";
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * With auto-select on, a list of one country selects it at once.
     */
    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
        if (autoSelect && countries != null && countries.size() == 1) {
            selectCountry(countries.get(0));
        }
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public CountryLocalData getSelectedSettings() {
        return settings;
    }

    /**
     * Selects the country of setCountryCode, loading the countries first when needed.
     */
    public void show() {
        if (countries != null) {
            selectByCode();
            return;
        }
        new CountryListRequest(activity, new Callback<ArrayList<Country>>() {
            @Override
            public void onSuccess(ArrayList<Country> result) {
                countries = result;
                selectByCode();
            }

            @Override
            public void onError(VolleyError error) {
            }
        }).execute();
    }

    private void selectByCode() {
        Country country = ViewUtils.findCountry(countryCode, countries);
        if (country != null) {
            selectCountry(country);
        } else if (interactive && countries != null && !countries.isEmpty() && activity instanceof FragmentActivity) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "country_selection");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectCountry(countries.get(which));
                    }
                })
                .create();
    }

    public void selectLanguage(Language language) {
        settings.setLanguage(language);
    }

    /**
     * A null country clears the selection, so that it is made again.
     */
    public void selectCountry(Country country) {
        if (country == null) {
            settings.setConfiguration(null);
            settings.setCity(null);
            settings.setArea(null);
            settings.setLanguage(null);
            settings.setCountry(null);
            return;
        }
        selectCountry(country, true);
    }

    /**
     * Stores the country, keeping the stored language when the country has it (else its first
     * one), and loads its configuration; notify posts a LocaleChangedEvent once it is loaded. A
     * null country is the stored one, selected again (e.g. when the server no longer knows the
     * stored area), so that requests made meanwhile still have a country and configuration.
     */
    public void selectCountry(Country country, final boolean notify) {
        if (country == null) {
            country = settings.getCountry();
        }
        if (!country.equals(settings.getCountry())) {
            settings.setCity(null);
            settings.setArea(null);
        }
        settings.setCountry(country);
        ArrayList<Language> languages = country.getLanguages();
        if (languages != null && !languages.isEmpty() && (settings.getLanguage() == null || !languages.contains(settings.getLanguage()))) {
            settings.setLanguage(languages.get(0));
        }
        if (requestListener != null) {
            requestListener.onRequestStarted(this);
        }
        new ConfigRequest(activity, new Callback<ApiConfiguration>() {
            @Override
            public void onSuccess(ApiConfiguration result) {
                if (notify) {
                    EventBus.getDefault().post(new LocaleChangedEvent());
                }
                finished();
            }

            @Override
            public void onError(VolleyError error) {
                finished();
            }
        }, interactive, country.getCode()).setForceRefresh(true).execute();
    }

    /**
     * Stores the area (null: none, so that it is chosen again); notify posts an AreaChangedEvent.
     */
    public void selectArea(Area area, boolean notify) {
        settings.setArea(area);
        if (notify) {
            EventBus.getDefault().post(new AreaChangedEvent());
        }
    }

    /**
     * Stores the city and drops the area, which belongs to the old one; notify posts an
     * AreaChangedEvent.
     */
    public void selectCity(City city, boolean notify) {
        settings.setCity(city);
        selectArea(null, notify);
    }

    private void finished() {
        if (requestListener != null) {
            requestListener.onRequestFinished(this);
        }
    }
}
