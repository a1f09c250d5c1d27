/*
 * Robolectric tests of onboarding, entered the way a first-time user enters it: the splash screen
 * runs with nothing stored, and the intent it starts builds OnBoardingActivity. The user picks a
 * country and then a language from the same list in the frame container, after which a welcome
 * fragment appears. The tests check what is stored and where done and back lead. Each step waits
 * through TestApi until the expected list or fragment is present.
 */
package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppPreferences;
import unnamed.CountryFragment;
import unnamed.WelcomeFragment;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
    private OnBoardingActivity activity;

    @Before
    public void setUp() {
        TestApi.start();
        // The way the user gets here: the splash with nothing stored.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(splash);
        // Waits until the splash has started an intent with a component set, then uses that
        // intent.
        TestApi.waitFor(() -> shadow.peekNextStartedActivity() != null && shadow.peekNextStartedActivity().getComponent() != null);
        activity = Robolectric.buildActivity(OnBoardingActivity.class, shadow.getNextStartedActivity()).setup().get();
        // Three countries must be listed before any test runs.
        TestApi.waitFor(() -> list() != null && list().getCount() == 3);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(com.global.foodpanda.android.R.id.frameContainer);
    }

    private ListView list() {
        // Gives null while the frame holds another fragment or the country fragment has no view
        // yet, so the waitFor conditions can call it during transitions.
        Fragment fragment = current();
        return fragment instanceof CountryFragment && fragment.getView() != null
                ? (ListView) fragment.getView().findViewById(com.global.foodpanda.android.R.id.country_list) : null;
    }

    private void click(String text) {
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            // Matches on each item's String.valueOf, so the item's string form must equal the
            // shown text.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A fresh row view is built for the click because the list is not laid out.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Fails the test when no item carries the text.
        throw new AssertionError(text + " not in the list");
    }

    private void pickSingaporeInEnglish() {
        click("Singapore");
        // After a country is picked, the same list shows two languages.
        TestApi.waitFor(() -> list().getCount() == 2);
        click("English");
        TestApi.waitFor(() -> current() instanceof WelcomeFragment);
    }

    @Test
    public void pickedCountryAndLanguageAreStoredAndDoneGoesHome() {
        pickSingaporeInEnglish();
        assertEquals("sg", AppPreferences.getCountryLocalData().getCountry().getCode());
        assertEquals("en", AppPreferences.getCountryLocalData().getLanguage().getCode());
        // The push sender id comes from the configuration stored with the chosen country.
        assertEquals("100000000001", AppPreferences.getCountryLocalData().getConfiguration().getPushSenderId());

        current().getView().findViewById(com.global.foodpanda.android.R.id.welcome_done).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.global.foodpanda.android.activities.HomeActivity", next.getComponent().getClassName());
        // Done starts HomeActivity and finishes onboarding, so back from home does not return
        // here.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnWelcomeReturnsToCountries() {
        pickSingaporeInEnglish();
        activity.onBackPressed();
        TestApi.waitFor(() -> current() instanceof CountryFragment);
    }
}
