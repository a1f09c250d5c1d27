/*
 * Hosts a login flow in one fragment container. It shows a fragment chosen from the TITLE extra
 * and keeps a deep link extra aside through FoodpandaApplication. It returns RESULT_OK from
 * onLoginFinished, or RESULT_CANCELED when back leaves with an empty back stack.
 */
package com.global.foodpanda.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;

import unnamed.BackHandlingFragment;
import unnamed.FragmentFactory;
import unnamed.UserLoginListener;

public class UserLoginActivity extends FoodPandaActivity implements UserLoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        setupToolbar();

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // TITLE defaults to 0 when absent; a restored instance relies on its restored fragment
            // instead.
            int title = intent.getIntExtra("TITLE", 0);
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey(DeepLinkActivity.EXTRA_DEEP_LINK)) {
                FoodpandaApplication.setPendingDeepLink(extras);
            }
            showFragment(FragmentFactory.create(title), null, false, R.id.fragmentContainer);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes first to backPressHandler, then to a BackHandlingFragment in the container;
        // closeLogin runs only if neither consumes it.
        if (!backPressHandler.handleBackPress()) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (f instanceof BackHandlingFragment) {
                if (!((BackHandlingFragment) f).handleBackPressed()) {
                    closeLogin();
                }
            } else {
                closeLogin();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pops one back stack entry when there is one; otherwise ends with RESULT_CANCELED.
     */
    private void closeLogin() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoginFinished() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
