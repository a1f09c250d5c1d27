/*
 * Hosts the SMS verification screen and passes the launch extras to it as arguments. Back cannot
 * close the screen: unless the current BaseActivityFragment consumes the press, a warning dialog
 * appears instead. The up arrow is hidden, and a home item press goes through the same back
 * handling.
 */
package com.global.foodpanda.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;

import unnamed.BaseActivityFragment;
import unnamed.SmsVerificationFragment;
import unnamed.LocalizationManager;

public class SmsVerificationActivity extends FoodPandaActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_verification_activity_layout);
        setupToolbar();

        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            SmsVerificationFragment fragment = new SmsVerificationFragment();
            fragment.setArguments(getIntent().getExtras());
            showFragment(fragment, null, false, R.id.fragmentContainer);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        setTitleFromResource(R.string.NEXTGEN_CONFIRM);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (currentFragment instanceof BaseActivityFragment) {
            // When consumeBackPress returns false, the warning is shown and super.onBackPressed is
            // never called.
            if (!((BaseActivityFragment) currentFragment).consumeBackPress()) {
                showLeaveWarning();
            }
        } else {
            showLeaveWarning();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // There is no return here, so the press also reaches super.onOptionsItemSelected after
            // the back handling.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showLeaveWarning() {
        String message = LocalizationManager.getInstance().translateResource(getApplicationContext(),
                null, null, R.string.NEXTGEN_DONT_LEAVE_SMS_VERIFICATION_INFO);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, null).create();
        // create alert dialog
        alertDialogBuilder.create();
        // show it
        alertDialogBuilder.show();
    }
}
