/*
 * Starts the test API, sets the country and builds HomeActivity. It then opens help from the
 * navigation drawer and follows the first help page into the web view activity, checking the
 * screen title and the URL passed to it.
 */
package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.HelpPageAdapter;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Test
    public void drawerHelpFromTheOpenDrawerShowsItsTitleListsThePagesAndATapShowsOne() {
        TestApi.start();
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        AppPreferences.getCountryLocalData().setConfiguration(new ApiConfiguration());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout);
        drawerLayout.openDrawer(GravityCompat.START, false);
        RecyclerView drawer = activity.findViewById(R.id.leftDrawer);
        // The drawer is measured and laid out by hand at 600 by 2000 px so the RecyclerView
        // creates its rows; without a layout pass there would be no children to search.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 2000);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.drawer_item_title);
            // Each row titled Help is clicked; rows without a title view are skipped.
            if (title != null && "Help".contentEquals(title.getText())) {
                drawer.getChildAt(i).performClick();
            }
        }
        // The wait covers both the help list view existing and its adapter holding at least one
        // page.
        TestApi.waitFor(() -> activity.findViewById(R.id.help_list) != null
                && ((ListView) activity.findViewById(R.id.help_list)).getAdapter().getCount() > 0);
        // Robolectric runs no close animation: the close ends as on a device.
        drawerLayout.closeDrawer(GravityCompat.START, false);

        assertEquals(activity.getString(R.string.NEXTGEN_HELP), ((TextView) activity.findViewById(R.id.activityTitle)).getText().toString());
        ListView list = activity.findViewById(R.id.help_list);
        HelpPageAdapter adapter = (HelpPageAdapter) list.getAdapter();
        // Clicks position 0, passing a null view and id 0.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The page content travels as an encoded data URL, so it is decoded before being compared
        // with the adapter's first page.
        assertTrue(next.getStringExtra("url").startsWith("data:text/html"));
        assertTrue(Uri.decode(next.getStringExtra("url")).endsWith(adapter.getPage(0).getContent()));
    }
}
