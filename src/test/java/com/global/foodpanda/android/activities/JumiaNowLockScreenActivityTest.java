/*
 * Robolectric tests of where the lock screen's open-food button sends the user: the food app's own
 * intent when something resolves it, else the install link if an activity views it, else the store
 * page. Each test registers only the handlers it needs with the shadow package manager, clicks the
 * button and reads the next started intent.
 */
package com.global.foodpanda.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.global.foodpanda.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExternalAppHelper;

@RunWith(RobolectricTestRunner.class)
public class JumiaNowLockScreenActivityTest {

    private static final String INSTALL_LINK = "https://app.adjust.com/YOUR_TRACKER_TOKEN";
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.mealapp";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // startActivity throws ActivityNotFoundException for intents nothing handles, as on a device
        shadowOf(app).checkActivities(true);
    }

    private void installHandler(Intent intent, String packageName) {
        // The intent resolves only through a ResolveInfo whose ActivityInfo names a package and a
        // class; the class is the package name plus ".Main".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Intent clickOpenFood() {
        JumiaNowLockScreenActivity activity = Robolectric.setupActivity(JumiaNowLockScreenActivity.class);
        activity.findViewById(R.id.open_food_button).performClick();
        // The intent the button started, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensFoodAppWhenInstalled() {
        // The install link is handled too, so the food app wins when both could open.
        installHandler(ExternalAppHelper.getFoodAppIntent(), "com.example.mealapp");
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(INSTALL_LINK)), "browser");
        assertEquals("com.example.mealapp", clickOpenFood().getPackage());
    }

    @Test
    public void opensInstallLinkWithoutFoodApp() {
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(INSTALL_LINK)), "browser");
        assertEquals(INSTALL_LINK, clickOpenFood().getDataString());
    }

    @Test
    public void opensStorePageWhenNothingOpensInstallLink() {
        // No handler is registered for the install link, so only the store page can be started.
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), "store");
        assertEquals(STORE_PAGE, clickOpenFood().getDataString());
    }
}
