package com.global.foodpanda.android.custom.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;

import de.greenrobot.event.EventBus;
import unnamed.AppStateMonitor;
import unnamed.BackPressHandler;
import unnamed.FragmentHelper;
import unnamed.LocalizationManager;
import unnamed.Logger;

/**
 * Base of the app's activities: the toolbar, fragment display, the count of running requests
 * (requestTracker) and the event bus, on which it is registered while started.
 */
public abstract class FoodPandaActivity extends AppCompatActivity implements AppStateMonitor.AppStateListener {

    /**
     * Counts the requests this activity runs; ApiRequest starts and ends them.
     */
    public static class RequestTracker {
        private int pending;

        public void onRequestStarted() {
            pending++;
        }

        public void onRequestCompleted(boolean success, int responseCode) {
            if (pending > 0) {
                pending--;
            }
        }

        public int getPendingCount() {
            return pending;
        }

        public int getCount() {
            return pending;
        }
    }

    public final RequestTracker requestTracker = new RequestTracker();
    protected final RequestTracker requestCounter = requestTracker;
    protected boolean forceMainScreen;
    protected FragmentHelper fragmentNavigator;
    private Toolbar toolbar;
    /**
     * A custom toolbar layout's title views, set by customizeToolbar; null for the plain toolbar.
     */
    protected FoodPandaTextView titleView;
    protected FoodPandaTextView subtitleView;
    private View.OnClickListener homeClickListener;

    /**
     * Asked first on a back press; this default takes none, so the screen handles it.
     */
    protected BackPressHandler backPressHandler = new BackPressHandler() {
        @Override
        public boolean handleBackPress() {
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentNavigator = new FragmentHelper(this);
    }

    @Override
    protected void onStart() {
        // before the fragments start, so that the events their views post on creation arrive
        registerOnBus(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers a subscriber with onEvent methods; one without any (the bus refuses it) stays off.
     */
    public static void registerOnBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (de.greenrobot.event.EventBusException e) {
            Logger.log("EventBus", subscriber.getClass().getSimpleName() + " not registered: " + e.getMessage());
        }
    }

    @Override
    public void onRefreshState(boolean isSuccess, int responseCode) {
        requestTracker.onRequestCompleted(isSuccess, responseCode);
        if (!isSuccess && responseCode >= 500) {
            onServerError(false, responseCode);
        }
    }

    @Override
    public void onServerError(boolean isGraphQL, int errorCode) {
        Logger.log(getClass().getSimpleName(), "server error " + errorCode);
    }

    protected boolean allowsBackNavigation() {
        return true;
    }

    protected boolean requiresSession() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isSubActivity() {
        return true;
    }

    /**
     * How many of the app's activities exist now (created, not yet destroyed).
     */
    public int getActivityCount() {
        return AppStateMonitor.getInstance().getActivityCount();
    }

    public boolean isLoadingShown() {
        return requestTracker.getPendingCount() > 0;
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack, int containerId) {
        addFragment(fragment, tag, addToBackStack, containerId, false);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack, int containerId, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showFragmentInContainer(Fragment fragment, String tag, boolean addToBackStack, int containerId, boolean animate) {
        addFragment(fragment, tag, addToBackStack, containerId, animate);
    }

    /**
     * Takes the layout's toolbar (id toolbar) as the action bar.
     */
    protected void setupToolbar() {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            setupToolbar((Toolbar) view);
        }
    }

    protected void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar == null || !isToolbarEnabled()) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isSubActivity() && allowsBackNavigation());
        }
        customizeToolbar(toolbar);
        if (titleView == null) {
            titleView = toolbar.findViewById(R.id.activityTitle);
            subtitleView = toolbar.findViewById(R.id.activitySubTitle);
        }
    }

    protected void customizeToolbar(Toolbar toolbar) {
    }

    protected ViewGroup getToolbarContainer() {
        return toolbar;
    }

    public void setTitleFromResource(int resId) {
        setTitle(LocalizationManager.getInstance().translateResource(this, null, null, resId));
    }

    /**
     * Shows the title in the custom title view when there is one, else in the action bar.
     */
    public void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void updateTitle(String title, String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (titleView != null) {
            titleView.setText(title);
            if (subtitleView != null) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            }
        } else if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }
    }

    /**
     * Back to the plain toolbar: shown, with the activity's title.
     */
    public void resetToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            updateTitle(String.valueOf(getTitle()), null);
        }
    }

    public void setHomeClickListener(View.OnClickListener listener) {
        homeClickListener = listener;
    }

    /**
     * Shows a screen over the home content, on the back stack.
     */
    public void showScreen(Fragment fragment, String tag) {
        addFragment(fragment, tag, true, R.id.home_activity_content_frame, true);
    }

    public void refreshNavigation() {
        supportInvalidateOptionsMenu();
    }

    /**
     * Goes one step back in the fragment back stack, or leaves when it is empty.
     */
    public void navigateBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (homeClickListener != null) {
                homeClickListener.onClick(toolbar);
            } else if (allowsBackNavigation()) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
