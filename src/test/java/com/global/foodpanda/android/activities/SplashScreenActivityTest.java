/*
 * Drives the splash activity under Robolectric against the test API, which is started before each
 * test, and checks which activity it opens next and what it leaves in the stored country data. The
 * launch helper builds and fully sets up the activity, waits for the first started intent that
 * names a component, and returns it. storeCountry seeds the stored country from a bare code. The
 * cases cover a stored country known to the API, an unknown one, none at all, a code passed as the
 * "c" extra, bus messages and alerts, and the location permission and location settings prompts.
 */
package com.global.foodpanda.android.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.global.foodpanda.android.data.models.Country;

import android.widget.TextView;

import de.greenrobot.event.EventBus;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.AlertEvent;
import unnamed.ApiClient;
import unnamed.MessageEvent;
import unnamed.AppPreferences;
import unnamed.LocationTracker;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * Prefix that is joined to a simple class name to match the fully qualified component class
     * name of a started intent.
     */
    private static final String PKG = "com.global.foodpanda.android.activities.";

    @Before
    public void setUp() {
        TestApi.start();
    }

    /**
     * setup() takes the activity through create, start and resume. peekNextStartedActivity leaves
     * the queue untouched, so the wait can check it again and again. getNextStartedActivity then
     * removes the intent and returns it.
     */
    private Intent launch(Intent intent) {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        final ShadowActivity shadow = shadowOf(controller.get());
        // the permission prompt, which has no component, comes first
        TestApi.waitFor(() -> shadow.peekNextStartedActivity() != null && shadow.peekNextStartedActivity().getComponent() != null);
        return shadow.getNextStartedActivity();
    }

    private static void storeCountry(String code) {
        // Only the code is set, because the JSON holds nothing else. The name and configuration
        // that later tests read must therefore come from the splash's own refresh.
        Country country = ApiClient.getGson().fromJson("{\"code\":\"" + code + "\"}", Country.class);
        AppPreferences.getCountryLocalData().setCountry(country);
    }

    @Test
    public void storedCountryRefreshesItsConfigurationAndGoesHome() {
        // "sg" starts with no name and no configuration stored, so the name "Singapore" and the
        // push sender id checked below prove that a refresh took place.
        storeCountry("sg");
        Intent next = launch(new Intent());
        assertEquals(PKG + "HomeActivity", next.getComponent().getClassName());
        assertEquals("Singapore", AppPreferences.getCountryLocalData().getCountry().getName());
        assertEquals("100000000001", AppPreferences.getCountryLocalData().getConfiguration().getPushSenderId());
    }

    @Test
    public void storedCountryMissingFromListIsClearedForOnboarding() {
        // "zz" is a code that, going by this test's name, the country list does not hold, so the
        // stored country is expected to be cleared rather than refreshed.
        storeCountry("zz");
        Intent next = launch(new Intent());
        assertEquals(PKG + "OnBoardingActivity", next.getComponent().getClassName());
        assertNull(AppPreferences.getCountryLocalData().getCountry());
    }

    @Test
    public void busMessagesAndAlertsAreShown() {
        // Started but not resumed, so it does not move on.
        Robolectric.buildActivity(SplashScreenActivity.class).create().start();
        // Both events go on the default bus to the subscribers of the started activity. The
        // message is checked as the latest toast, and the alert as the message view of the latest
        // dialog.
        EventBus.getDefault().post(new MessageEvent("Hello"));
        EventBus.getDefault().post(new AlertEvent("Careful"));
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals("Careful", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void emptyStoreGoesToOnboarding() {
        Intent next = launch(new Intent());
        assertEquals(PKG + "OnBoardingActivity", next.getComponent().getClassName());
    }

    @Test
    public void deepLinkCountryIsStoredAndGoesHome() {
        // The country arrives only as the "c" extra, with nothing stored, and must end up stored
        // together with a configuration.
        Intent next = launch(new Intent().putExtra("c", "sg"));
        assertEquals(PKG + "HomeActivity", next.getComponent().getClassName());
        assertEquals("sg", AppPreferences.getCountryLocalData().getCountry().getCode());
        assertNotNull(AppPreferences.getCountryLocalData().getConfiguration());
    }

    @Test
    public void missingPermissionAndLocationOffAreEachAskedForOnceThenOnboardingOpens() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turning off both the GPS and network providers makes location services count as off
        // after the permission is granted.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Takes the permission prompt off the for-result queue, so the later wait can only be
        // satisfied by the settings intent.
        shadow.getNextStartedActivityForResult();
        // The shadow application grants the permission before the result is delivered, so any
        // permission check the activity makes agrees with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(LocationTracker.isRequested());
        // back from the permission prompt, the splash waits on location services
        controller.pause().resume();
        TestApi.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started with request code 1, and the cancelled result below is
        // returned under that same intent.
        assertEquals(1, settings.requestCode);
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // After location settings is cancelled, onboarding is expected to open without the
        // location ever being turned on.
        TestApi.waitFor(() -> shadow.peekNextStartedActivity().getComponent() != null);
        assertEquals(PKG + "OnBoardingActivity", shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
