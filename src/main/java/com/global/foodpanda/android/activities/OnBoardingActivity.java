/*
 * Routes a fresh launch to country selection, to the country and welcome screens, or straight to
 * the home screen, depending on which stored locale settings are missing. When country or language
 * is unknown it sends a config request. The returned country list feeds a selection dialog whose
 * settings drive the same three-way choice in loadOnBoardingIfNeeded. That method also runs after
 * server or network errors, and in onStart when no request is pending. A known city and the
 * welcome screen's finish callback both end in launchMainActivity, which hands the launch extras
 * to home and closes this screen.
 */
package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.Country;

import java.util.ArrayList;

import unnamed.BaseActivityFragment;
import unnamed.CountryFragment;
import unnamed.WelcomeFragment;
import unnamed.ResponseListener;
import unnamed.ConfigRequest;
import unnamed.CountrySelectionDialog;
import unnamed.AppPreferences;
import unnamed.IntentFactory;

public class OnBoardingActivity extends FoodPandaActivity implements CountryFragment.Callback, WelcomeFragment.Callback,
        ResponseListener<ArrayList<Country>> {
    /**
     * Filled only by onResponse, so it stays null until the config request succeeds and any
     * country fragment created earlier receives null.
     */
    private ArrayList<Country> countries;
    /**
     * Created in onResponse; while it is null, loadOnBoardingIfNeeded always takes the country
     * selection branch.
     */
    private CountrySelectionDialog countryDialog;

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_screen);

        // Runs only on first creation; after recreation the fragment manager restores the shown
        // fragment, and onStart covers an empty container.
        if (savedInstanceState == null) {
            if (AppPreferences.getLocaleSettings() == null || AppPreferences.getLocaleSettings().getCountry() == null
                    || AppPreferences.getLocaleSettings().getLanguage() == null) {
                // This activity is both context and listener, so success arrives in onResponse and
                // failures in onError.
                new ConfigRequest(this, this).configure().execute();
            } else {
                if (AppPreferences.getLocaleSettings().getCity() == null) {
                    showInitialFragments();
                } else {
                    launchMainActivity();
                }
            }
        }
    }

    private void showInitialFragments() {
        showFragment(CountryFragment.newInstance(countries), null, false, R.id.frameContainer);
        showFragment(WelcomeFragment.newInstance(), null, true, R.id.frameContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onServerError(boolean isGraphQL, int errorCode) {
        super.onServerError(isGraphQL, errorCode);
        loadOnBoardingIfNeeded();
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();

        // Back goes to the default handling unless the current fragment is a BaseActivityFragment
        // that consumes it; an empty container also falls through to the default.
        if (!(currentFragment instanceof BaseActivityFragment) ||
                !((BaseActivityFragment) currentFragment).consumeBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skipped while requests are counted as running, because their onResponse or onError
        // drives the next step instead.
        if (requestCounter.getCount() == 0) {
            loadOnBoardingIfNeeded();
        }
    }

    private void loadOnBoardingIfNeeded() {
        // All three guards must hold: nothing in the container, no loading indicator, no pending
        // request, so a screen already shown or a request in flight is never replaced.
        if (getCurrentFragment() == null && !isLoadingShown() && requestCounter.getCount() == 0) {
            // countryDialog stays null until a config response arrives, so after an error this
            // falls back to country selection, possibly with null countries.
            if (countryDialog == null || countryDialog.getSelectedSettings() == null
                    || countryDialog.getSelectedSettings().getCountry() == null
                    || countryDialog.getSelectedSettings().getLanguage() == null) {
                showCountrySelection(countries);
            } else {
                if (countryDialog.getSelectedSettings().getCity() == null) {
                    showInitialFragments();
                } else {
                    launchMainActivity();
                }
            }
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private void showCountrySelection(ArrayList<Country> countries) {
        showFragment(CountryFragment.newInstance(countries), null, false, R.id.frameContainer);
    }

    @Override
    public void onResponse(ArrayList<Country> countries) {
        this.countries = countries;
        countryDialog = new CountrySelectionDialog(this, true);
        countryDialog.setAutoSelect(false);
        countryDialog.setCountries(this.countries);

        // If the new dialog already resolves a country, nothing is shown here, and a later
        // loadOnBoardingIfNeeded picks welcome or home from the dialog's settings.
        if (countryDialog.getSelectedSettings() == null || countryDialog.getSelectedSettings().getCountry() == null) {
            showCountrySelection(countries);
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        loadOnBoardingIfNeeded();
    }

    @Override
    public void onCountrySelected() {
        showFragment(WelcomeFragment.newInstance(), null, true, R.id.frameContainer);
    }

    @Override
    public void onWelcomeFinished() {
        launchMainActivity();
    }

    private void launchMainActivity() {
        Intent homeIntent = IntentFactory.homeIntent(OnBoardingActivity.this);
        // Copies the launch extras so whatever data opened the app is passed on to the home
        // screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            homeIntent.putExtras(getIntent().getExtras());
        }
        startActivity(homeIntent);
        // Finishing removes onboarding from the task, so back from home does not come back here.
        finish();
    }
}
