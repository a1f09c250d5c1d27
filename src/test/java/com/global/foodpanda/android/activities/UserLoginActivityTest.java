/*
 * Drives the login activity under Robolectric against the test API, with "sg" stored as the
 * country before each test. open builds and sets up the activity, then drains the main looper.
 * logIn types an email and password into the form and taps the login button. The tests cover a
 * successful login, including the pending deep link and the drawer header shown afterwards, a
 * wrong password, back on the first page, and the title bars of the login and SMS screens.
 */
package com.global.foodpanda.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.IntentFactory;
import unnamed.SessionManager;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    /**
     * Set by open and used by logIn and the assertions. Each test replaces it.
     */
    private UserLoginActivity activity;

    @Before
    public void setUp() {
        TestApi.start();
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        // Runs any tasks that setup posted to the main looper, so the views are in their initial
        // state before a test touches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loginStoresTokenAndUserAndKeepsDeepLink() {
        // The deep link rides along on the login intent, and opening the activity is expected to
        // move it into the application's pending deep link.
        Intent intent = IntentFactory.loginIntent(RuntimeEnvironment.getApplication(), R.string.NEXTGEN_LOGIN)
                .putExtra(DeepLinkActivity.EXTRA_DEEP_LINK, "v/1");
        open(intent);
        assertEquals("v/1", FoodpandaApplication.getPendingDeepLink().getString(DeepLinkActivity.EXTRA_DEEP_LINK));
        logIn("test@example.com", "secret1");
        // Login answers asynchronously, so the test waits until the activity finishes before it
        // checks the result code, the token and the stored user.
        TestApi.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(SessionManager.getOAuthData().getAccessToken());
        assertEquals("test@example.com", AppPreferences.getUser().getProfile().get("email"));

        // The drawer header now shows the customer.
        AppPreferences.getCountryLocalData().setConfiguration(new ApiConfiguration());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        RecyclerView drawer = home.findViewById(R.id.leftDrawer);
        // A RecyclerView creates its child views only after it has been measured and laid out, so
        // exact 600 by 2000 specs are used. Without them, getChildAt(0), the header row, would not
        // exist.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 2000);
        TextView email = drawer.getChildAt(0).findViewById(R.id.drawer_header_email_textview);
        assertEquals("test@example.com", email.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // A title resource of 0 is passed here, unlike the NEXTGEN_LOGIN title the other tests
        // use.
        open(IntentFactory.loginIntent(RuntimeEnvironment.getApplication(), 0));
        logIn("test@example.com", "wrong");
        final TextView error = activity.findViewById(R.id.login_error);
        // The error view becomes visible only once the server's answer arrives, so the test waits
        // for it. The checks then require a message, an activity that is still open and no stored
        // user.
        TestApi.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(error.getText().toString().isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(AppPreferences.getUser());
    }

    @Test
    public void backOnTheFirstPageCancels() {
        open(IntentFactory.loginIntent(RuntimeEnvironment.getApplication(), 0));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void loginAndSmsScreensShowTheirTitleBar() {
        open(IntentFactory.loginIntent(RuntimeEnvironment.getApplication(), R.string.NEXTGEN_LOGIN));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Log in", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        // Selecting the home (navigation) menu item is expected to finish the login screen, just
        // as back does on the first page.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        SmsVerificationActivity sms = Robolectric.buildActivity(SmsVerificationActivity.class).setup().get();
        assertEquals("Confirm", ((Toolbar) sms.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
