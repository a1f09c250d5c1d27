/*
 * Hosts the order status screen in one container, passing the launch extras to it as arguments.
 * That screen can push a full-screen map on top through showOrderStatus. The toolbar up button
 * goes through handleBackNavigation, which lets a BackHandlingFragment consume it first and
 * otherwise falls back to normal back behaviour.
 */
package com.global.foodpanda.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.Coordinates;
import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDetailsResponse;

import unnamed.BackHandlingFragment;
import unnamed.OrderStatusFragment;
import unnamed.FullScreenMapFragment;
import unnamed.FragmentHelper;

public class OrderStatusActivity extends FoodPandaActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        // Only on first creation; after recreation the fragment manager brings the existing
        // fragment back, so adding another here would duplicate it.
        if (savedInstanceState == null) {
            OrderStatusFragment orderStatusFragment = new OrderStatusFragment();
            orderStatusFragment.setArguments(getIntent().getExtras());
            showFragment(orderStatusFragment, null, false, R.id.fragmentContainer);
        }

        setupToolbar();
        setTitleFromResource(R.string.NEXTGEN_YOUR_ORDER);
    }

    public void showOrderStatus(OrderStatusDetailsResponse orderStatusDetailsResponse, View background,
                                Coordinates orderSource, Coordinates orderDestination, Coordinates pandaOrderDestination) {
        FullScreenMapFragment fullScreenMapFragment = FullScreenMapFragment.newInstance(orderStatusDetailsResponse,
                orderSource, orderDestination, pandaOrderDestination);
        // The map goes into the same container as the status fragment, tagged with its simple
        // class name.
        FragmentHelper.addToContainer(FullScreenMapFragment.class.getSimpleName(), this, fullScreenMapFragment,
                R.id.fragmentContainer, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackNavigation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void handleBackNavigation() {
        // Looks up whatever fragment currently sits in the container, which is the map once
        // showOrderStatus has run.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (currentFragment instanceof BackHandlingFragment) {
            // handleUpPressed returning false means the fragment did not handle up, so the
            // activity's back behaviour runs instead.
            if (!((BackHandlingFragment) currentFragment).handleUpPressed()) {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }
}
