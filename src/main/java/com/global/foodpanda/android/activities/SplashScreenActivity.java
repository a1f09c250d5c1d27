/*
 * Runs the launch screen. It reads an optional country code from the launching intent, refreshes
 * the stored country list and configuration, and asks for location permission and location
 * services. It then opens the main or onboarding screen and finishes. Progress is gated by shared
 * fields: paused, deepLinkHandled and pendingRequests block proceedIfReady through isWaiting,
 * while permissionPending makes both open methods ask for location instead of navigating. Dialog
 * callbacks and onResume call proceedIfReady, while refresh, permission and settings results call
 * navigateNext, which picks the destination from the stored country data.
 */
package com.global.foodpanda.android.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.net.base.ApiError;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AlertEvent;
import unnamed.AppSession;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.BaseDialogFragment;
import unnamed.Callback;
import unnamed.ConfigRequest;
import unnamed.CountryListRequest;
import unnamed.CountrySelectionDialog;
import unnamed.DeepLinkHandler;
import unnamed.DialogHelper;
import unnamed.IntentFactory;
import unnamed.Localizer;
import unnamed.Logger;
import unnamed.LocationTracker;
import unnamed.MessageEvent;
import unnamed.PushRegistrar;
import unnamed.ResourceUtils;
import unnamed.SessionManager;
import unnamed.SessionRequest;
import unnamed.ViewUtils;

public class SplashScreenActivity extends FoodPandaActivity implements BaseDialogFragment.RequestListener, DeepLinkHandler.DeepLinkCallback {
    /**
     * Launch time set in onCreate; zero means the launch was already reported, so whichever open
     * method runs later skips analytics.
     */
    private long startTimeMillis;
    /**
     * -1 means nothing queued; 1 opens the main screen and 2 onboarding when proceedIfReady runs,
     * which then resets it to -1.
     */
    private int pendingAction = -1;
    /**
     * Country code from the "c" extra; null when absent, and compared with the stored country code
     * in startSplash.
     */
    private String deepLink;
    /**
     * Dialog requests in flight, kept by onRequestStarted/onRequestFinished and clamped at zero;
     * above zero it holds progress in isWaiting.
     */
    private int pendingRequests = 0;
    private boolean paused = false;
    /**
     * While true, both open methods ask for location instead of navigating; recomputed in
     * onResume, cleared on denial or a cancelled settings screen.
     */
    private boolean permissionPending = true;
    private boolean deepLinkHandled = false;
    /**
     * These two flags make the permission dialog and the settings screen each appear at most once
     * per activity instance.
     */
    private boolean permissionRequested = false;
    private boolean settingsRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Up to and including M the tracker starts unconditionally; on later versions it starts
        // only if fine location is already granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            LocationTracker.initialize(this);
        } else if (ResourceUtils.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationTracker.initialize(this);
        }
        // A task brought forward without a "from" extra just closes this splash, leaving the
        // screen behind it in front.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && !getIntent().hasExtra("from")) {
            finish();
            return;
        }
        if (AppSession.getInstance().getPendingMessage() != null) {
            ViewUtils.showMessage(AppSession.getInstance().getPendingMessage(), this);
        }
        // A restored instance does not read the intent extras again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        startTimeMillis = System.currentTimeMillis();
        // The splash runs only when getActivityCount is at most 1 or the launch carries "from";
        // otherwise it goes straight to the main screen.
        if (getActivityCount() <= 1 || getIntent().hasExtra("from")) {
            setContentView(R.layout.splash_screen);
            startSplash(true);
        } else {
            openMainActivity();
        }
        if (!LocationTracker.hasLocationPermission(this)) {
            requestLocationPermission();
        }
    }

    private void handleIntent(Intent intent) {
        try {
            // Extras carry "c", and either there is no ApiClient, or extras carry "a" and there is
            // no stored country or session.
            if (intent.getExtras() != null && intent.getExtras().containsKey("c") && (ApiClient.getInstance() == null || (intent.getExtras().containsKey("a") && (AppSession.getCountryData() == null || AppSession.getCountryData().getSession() == null)))) {
                this.deepLink = intent.getExtras().getString("c");
            }

        } catch (BadParcelableException e) {
            // A bad parcel leaves deepLink unchanged; it is logged and reported only when it has a
            // cause.
            if (e != null && e.getCause() != null) {
                Logger.log("SplashActivity", "handled");
                Logger.log("SplashActivity", e.getCause().toString());
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Chooses the startup path. With no deep link, or one equal to the stored country code, it
     * refreshes the country list. With a different code or no stored country it goes to the
     * country dialog; for example, deepLink "b" against stored "a" calls fetchConfiguration.
     * Either way it registers with Localizer and requests deep link data.
     */
    private void startSplash(boolean forceCountriesFetch) {
        SessionManager.init(getApplicationContext());
        CountryLocalData localData = AppSession.getCountryData();
        if (TextUtils.isEmpty(this.deepLink)) {
            loadCountries();
        } else if (localData == null || localData.getCountry() == null || !TextUtils.equals(deepLink, localData.getCountry().getCode())) {
            fetchConfiguration(forceCountriesFetch);
        } else {
            loadCountries();
        }
        Localizer.getInstance().addListener(this);
        fetchDeepLinkData();
    }

    private boolean isWaiting() {
        return this.paused || this.deepLinkHandled || this.pendingRequests > 0;
    }

    /**
     * Refreshes only when a country is already stored; with none stored it does nothing.
     */
    private void loadCountries() {
        CountryLocalData localData = AppSession.getCountryData();

        if (localData!= null && localData.getCountry() != null) {
            CountryListRequest countryListRequest = new CountryListRequest(this, countryListListener);
            countryListRequest.execute();
        }
    }

    /**
     * The dialog is built from stored data and seeded with the deep link code, but shown only when
     * forced, so startSplash(false) from proceedIfReady creates it without showing it.
     */
    private void fetchConfiguration(boolean forceCountriesFetch) {
        CountrySelectionDialog countryDialog = new CountrySelectionDialog(AppSession.getCountryData(), this, false);
        if (this.deepLink != null) {
            countryDialog.setCountryCode(this.deepLink);
        }
        if (forceCountriesFetch) {
            countryDialog.show();
        }
    }

    private void fetchDeepLinkData() {
        // Fetches deep link data and lets DeepLinkHandler act on it
        new SessionRequest(new DeepLinkResponseListener(), this).execute();
    }

    @Override
    public void onRefreshState(boolean isSuccess, int responseCode) {
        requestTracker.onRequestCompleted(isSuccess, responseCode);
        if (requestTracker.getPendingCount() <= 0) {
            CountryLocalData localData = AppSession.getCountryData();
            if (!(localData == null || localData.getConfiguration() == null || localData.getConfiguration().getPushSenderId() == null)) {
                PushRegistrar.register(localData.getConfiguration().getPushSenderId());
            }
            navigateNext();
        }
    }


    @Override
    protected boolean allowsBackNavigation() {
        return false;
    }

    @Override
    protected boolean requiresSession() {
        return false;
    }



    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent can set deepLink, but that only takes effect when startSplash next runs,
        // for example from proceedIfReady.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // Location stays pending only when services are off and the main screen is not being
        // forced.
        this.permissionPending = !LocationTracker.isLocationEnabled(this) && !forceMainScreen;
        proceedIfReady();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array or a denial stops waiting on location and navigates anyway. A
        // grant only starts the tracker and waits for another trigger to navigate.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            this.permissionPending = false;
            navigateNext();
        } else if (ResourceUtils.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationTracker.initialize(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the location settings screen started by requestLocationPermission.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    // Any other result code leaves the splash where it is.
                    case RESULT_OK:
                        LocationTracker.initialize(this);
                        navigateNext();
                        return;
                    case RESULT_CANCELED:
                        this.permissionPending = false;
                        navigateNext();
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("Splash screen");
    }

    /**
     * Does nothing while waiting. Action 1 opens main and 2 opens onboarding. With no action and
     * no refreshes outstanding, it restarts startSplash without showing the country dialog. The
     * action is cleared afterwards so it runs at most once.
     */
    private void proceedIfReady() {
        if (isWaiting()) {
            return;
        }
        if (this.pendingAction == 1) {
            openMainActivity();
        } else if (this.pendingAction == 2) {
            openOnBoardingActivity();
        } else if (requestTracker.getPendingCount() <= 0) {
            startSplash(false);
        }
        this.pendingAction = -1;
    }

    /**
     * Copies all launching extras onto the main intent and finishes the splash. While location is
     * pending, it asks for it and returns instead, leaving navigation to the permission or
     * settings callback.
     */
    private void openMainActivity() {
        if (this.permissionPending) {
            requestLocationPermission();
            return;
        }
        if (this.startTimeMillis != 0) {
            Analytics.startSession();
            AnalyticsTracker.trackAppLaunch(this.startTimeMillis);
            this.startTimeMillis = 0;
        }
        Intent intent = IntentFactory.createMainIntent(this);
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Same steps as openMainActivity, but targets onboarding.
     */
    private void openOnBoardingActivity() {
        if (this.permissionPending) {
            requestLocationPermission();
            return;
        }
        if (this.startTimeMillis != 0) {
            Analytics.startSession();
            AnalyticsTracker.trackAppLaunch(this.startTimeMillis);
            this.startTimeMillis = 0;
        }
        Intent intent = IntentFactory.onBoardingIntent(this);
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    private void requestLocationPermission() {
        // Permission already granted but tracker not started yet: start it now.
        if (LocationTracker.hasLocationPermission(this) && !LocationTracker.isRequested()) {
            LocationTracker.initialize(this);
        }
        // The user is asked once for the permission, and once, while navigation waits on them,
        // to switch location services on; the answers come back to onRequestPermissionsResult
        // and to onActivityResult with request code 1.
        if (!LocationTracker.hasLocationPermission(this)) {
            if (!permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        } else if (permissionPending && !settingsRequested && !LocationTracker.isLocationEnabled(this)) {
            settingsRequested = true;
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
        }
    }

    /**
     * Skipped once finishing, so callbacks arriving after a screen was opened launch nothing more.
     * Example: a stored country, language and configuration with no location and no deep link
     * skips the first branch and opens main through the second.
     */
    private void navigateNext() {
        if (!isFinishing()) {
            CountryLocalData localData = AppSession.getCountryData();
            if (!(localData == null || localData.getCountry() == null || localData.getCountry().getCode() == null || localData.getLanguage() == null || localData.getLanguage().getCode() == null)) {
                AnalyticsTracker.trackCountry(localData.getCountry().getCode(), localData.getLanguage().getCode());
            }
            // A complete stored setup plus a deep link goes to main. So does a forced main screen
            // or a stored configuration, and the force flag is cleared once used. Anything else
            // goes to onboarding.
            if (!(localData == null || localData.getCountry() == null || localData.getLocation() == null || localData.getLanguage() == null || this.deepLink == null)) {
                openMainActivity();
            } else if (forceMainScreen || !(localData == null || localData.getConfiguration() == null)) {
                openMainActivity();
                forceMainScreen = false;
            } else {
                openOnBoardingActivity();
            }
        }
    }

    /**
     * Each dialog request also pauses the splash, so isWaiting holds until all requests finish.
     */
    @Override
    public void onRequestStarted(BaseDialogFragment dialogFragment) {
        this.pendingRequests++;
        this.paused = true;
    }

    @Override
    public void onRequestFinished(BaseDialogFragment dialogFragment) {
        // Clamped at zero so an extra finish call cannot leave the count negative.
        this.pendingRequests--;
        if (this.pendingRequests <= 0) {
            this.pendingRequests = 0;
            this.paused = false;
            proceedIfReady();
        }
    }

    @Override
    public void onRequestHandled(boolean consumed) {
        this.deepLinkHandled = consumed;
        if (consumed) {
            this.pendingAction = -1;
            finish();
            return;
        }
        proceedIfReady();
    }

    public void onEvent(MessageEvent event) {
        ViewUtils.showMessage(event.message, this);
    }

    public void onEvent(AlertEvent event) {
        if (event.alert != null) {
            DialogHelper.showAlert(event.alert, this, null);
        }
    }

    /**
     * Passes the session response to DeepLinkHandler. A true result sets deepLinkHandled, which
     * blocks proceedIfReady until onRequestHandled overwrites it. Errors are ignored.
     */
    class DeepLinkResponseListener implements Callback<HashMap<String, String>> {
        private DeepLinkResponseListener() {
        }

        @Override
        public void onSuccess(HashMap<String, String> result) {
            if (DeepLinkHandler.handle(result, SplashScreenActivity.this)) {
                SplashScreenActivity.this.deepLinkHandled = true;
            }
        }

        @Override
        public void onError(VolleyError error) {
        }
    }


    /**
     * An API error on the configuration request shows the country dialog; other errors and success
     * do nothing here.
     */
    private Callback<ApiConfiguration> configListener = new Callback<ApiConfiguration>() {
        @Override
        public void onError(VolleyError error) {
            if (error instanceof ApiError) {
                fetchConfiguration(true);
            }
        }

        @Override
        public void onSuccess(ApiConfiguration result) {
        }
    };

    /**
     * Replaces the stored country with the fresh entry of the same code, then force-refreshes its
     * configuration. If the code is missing from a non-empty list, country selection opens instead
     * and no configuration is requested. A null or empty list still refreshes configuration for
     * the stored code.
     */
    private Callback<ArrayList<Country>> countryListListener = new Callback<ArrayList<Country>>() {
        @Override
        public void onSuccess(ArrayList<Country> result) {
            boolean fetchConfig = true;
            CountryLocalData localData = AppSession.getCountryData();
            if (localData != null && localData.getCountry() != null) {
                Country currentCountry = ViewUtils.findCountry(localData.getCountry().getCode(), result);
                if (currentCountry != null) {
                    localData.setCountry(currentCountry);
                } else if (result != null && result.size() > 0) {
                    fetchConfig = false;
                    new CountrySelectionDialog(SplashScreenActivity.this, true).selectCountry(null);
                }
                if (fetchConfig) {
                    ConfigRequest countryAndConfigRequest = new ConfigRequest(SplashScreenActivity.this, configListener, false, localData.getCountry().getCode());
                    countryAndConfigRequest.setForceRefresh(true);
                    countryAndConfigRequest.execute();
                }
            }
        }

        @Override
        public void onError(VolleyError error) {
            // Only API errors reopen the shown country dialog; other failures are ignored.
            if (error instanceof ApiError) {
                fetchConfiguration(true);
            }
        }
    };
}
