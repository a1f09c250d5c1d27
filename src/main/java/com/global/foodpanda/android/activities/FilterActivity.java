/*
 * Hosts FilterFragment in this activity's content area, below the shared toolbar set up by
 * FoodPandaActivity.
 */
package com.global.foodpanda.android.activities;

import android.os.Bundle;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;

import unnamed.FilterFragment;
import unnamed.LocalizationManager;

/**
 * The vendor filter screen (FilterFragment) under a toolbar with the reset action and up.
 */
public class FilterActivity extends FoodPandaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);
        setupToolbar();
        // The title goes through LocalizationManager rather than being read straight from the
        // resource.
        updateTitle(LocalizationManager.getInstance().localize(this, null, null, R.string.NEXTGEN_FILTERS), null);
        // After a recreation the fragment manager restores the existing fragment, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            // The fragment is not put on the back stack, so a back press leaves the activity
            // instead of emptying the container.
            addFragment(new FilterFragment(), "FilterFragment", false, R.id.filter_content, false);
        }
    }
}
