package com.global.foodpanda.android.activities;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private static final String PKG = "com.global.foodpanda.android.activities.";

    @Before
    public void setUp() {
        TestApi.start();
    }

    private Intent launch(Intent intent) {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        final ShadowActivity shadow = shadowOf(controller.get());
        TestApi.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    private static void storeCountry(String code) {
        Country country = ApiClient.getGson().fromJson("{\"code\":\"" + code + "\"}", Country.class);
        AppPreferences.getCountryLocalData().setCountry(country);
    }

    @Test
    public void storedCountryRefreshesItsConfigurationAndGoesHome() {
        storeCountry("sg");
        Intent next = launch(new Intent());
        assertEquals(PKG + "HomeActivity", next.getComponent().getClassName());
        assertEquals("Singapore", AppPreferences.getCountryLocalData().getCountry().getName());
        assertEquals("100000000001", AppPreferences.getCountryLocalData().getConfiguration().getPushSenderId());
    }

    @Test
    public void storedCountryMissingFromListIsClearedForOnboarding() {
        storeCountry("zz");
        Intent next = launch(new Intent());
        assertEquals(PKG + "OnBoardingActivity", next.getComponent().getClassName());
        assertNull(AppPreferences.getCountryLocalData().getCountry());
    }

    @Test
    public void busMessagesAndAlertsAreShown() {
        // Started but not resumed, so it does not move on.
        Robolectric.buildActivity(SplashScreenActivity.class).create().start();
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
        Intent next = launch(new Intent().putExtra("c", "sg"));
        assertEquals(PKG + "HomeActivity", next.getComponent().getClassName());
        assertEquals("sg", AppPreferences.getCountryLocalData().getCountry().getCode());
        assertNotNull(AppPreferences.getCountryLocalData().getConfiguration());
    }
}
