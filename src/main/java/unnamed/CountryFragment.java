/*
 * Shows one list that first offers the countries and, after a country with several languages is
 * tapped, its languages, swapping adapters in place rather than opening another page. The
 * countries come as JSON in the arguments or, failing that, from a CountryListRequest. The final
 * pick goes to CountrySelectionDialog, which stores it and loads the configuration.
 * onRequestFinished then tells the activity, provided a configuration is stored.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.Language;

import java.util.ArrayList;

/**
 * Onboarding page where the user picks the country and, when it has several, its language. The
 * choice goes through CountrySelectionDialog, which stores it and loads the configuration; then
 * the activity (Callback) hears onCountrySelected.
 */
public class CountryFragment extends BaseActivityFragment implements BaseDialogFragment.RequestListener {

    public interface Callback {
        void onCountrySelected();
    }

    /**
     * Countries travel as a Gson JSON string, since the bundle holds no typed list. A null list
     * leaves the key out, which makes the page load the countries itself.
     */
    private static final String ARG_COUNTRIES = "countries";

    private CountryPickerAdapter<Country> countryAdapter;
    private CountryPickerAdapter<Language> languageAdapter;
    private ListView list;
    private TextView title;
    /**
     * Set on a country tap and read when the pick is made, which comes after a language tap when
     * the country has several languages.
     */
    private Country selectedCountry;

    public static CountryFragment newInstance(ArrayList<Country> countries) {
        CountryFragment fragment = new CountryFragment();
        Bundle args = new Bundle();
        if (countries != null) {
            args.putString(ARG_COUNTRIES, ApiClient.getGson().toJson(countries));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return "Country selection";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country, container, false);
        title = view.findViewById(R.id.country_title);
        list = view.findViewById(R.id.country_list);
        countryAdapter = new CountryPickerAdapter<>();
        list.setAdapter(countryAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Which adapter is on the list tells which kind of row was tapped.
                if (list.getAdapter() == countryAdapter) {
                    onCountryClicked(countryAdapter.getItem(position));
                } else {
                    onLanguageClicked(languageAdapter.getItem(position));
                }
            }
        });
        String json = getArguments() == null ? null : getArguments().getString(ARG_COUNTRIES);
        if (json != null) {
            countryAdapter.setItems(ApiClient.getGson().<ArrayList<Country>>fromJson(json,
                    new com.google.gson.reflect.TypeToken<ArrayList<Country>>() {}.getType()));
        } else {
            loadCountries();
        }
        return view;
    }

    /**
     * Without a list from the activity, the page loads the countries itself.
     */
    private void loadCountries() {
        // A failed load shows no message and leaves the adapter's items as they were.
        new CountryListRequest(getActivity(), new unnamed.Callback<ArrayList<Country>>() {
            @Override
            public void onSuccess(ArrayList<Country> result) {
                countryAdapter.setItems(result);
            }

            @Override
            public void onError(VolleyError error) {
            }
        }).execute();
    }

    private void onCountryClicked(Country country) {
        if (country == null) {
            return;
        }
        selectedCountry = country;
        ArrayList<Language> languages = country.getLanguages();
        // Only two or more languages open the language list. With exactly one, that language is
        // used. With none, null is passed, so the dialog sets no language here; for example, a
        // single-language country goes straight to select.
        if (languages != null && languages.size() > 1) {
            languageAdapter = new CountryPickerAdapter<>();
            languageAdapter.setItems(languages);
            title.setText(R.string.onboarding_choose_language);
            list.setAdapter(languageAdapter);
        } else {
            countryAdapter.setSelected(country);
            select(languages == null || languages.isEmpty() ? null : languages.get(0));
        }
    }

    private void onLanguageClicked(Language language) {
        if (language != null) {
            languageAdapter.setSelected(language);
            select(language);
        }
    }

    private void select(Language language) {
        // The fragment replaces the activity as listener, so that onRequestFinished here can
        // report the result. The language is stored before the country so that selectCountry keeps
        // it, since it is in the country's list.
        CountrySelectionDialog dialog = new CountrySelectionDialog(getActivity(), true);
        dialog.setRequestListener(this);
        if (language != null) {
            dialog.selectLanguage(language);
        }
        dialog.selectCountry(selectedCountry);
    }

    /**
     * Back from the language list goes to the country list.
     */
    @Override
    public boolean handleBackPress() {
        // list is null before the view is created, so back then returns false.
        if (list != null && list.getAdapter() == languageAdapter) {
            title.setText(R.string.onboarding_choose_country);
            list.setAdapter(countryAdapter);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestStarted(BaseDialogFragment dialogFragment) {
    }

    @Override
    public void onRequestFinished(BaseDialogFragment dialogFragment) {
        // isAdded guards against a reply that arrives after the fragment has left. A failed
        // request stores nothing, so the activity is told only when some configuration is stored,
        // which may be an earlier one.
        if (isAdded() && AppPreferences.getCountryLocalData().getConfiguration() != null
                && getActivity() instanceof Callback) {
            ((Callback) getActivity()).onCountrySelected();
        }
    }
}
