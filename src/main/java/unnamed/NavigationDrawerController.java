/*
 * Builds the home drawer's items, keyed by section number in insertion order, and gives them with
 * a header item to a DrawerAdapter, whose taps come back through onSelect. Every selection goes
 * through selectSection, which records the section only for plain sections, closes the drawer and
 * hands the item with its arguments to the Listener. The toolbar toggle and a drawer listener are
 * attached to the DrawerLayout, and both opening and closing are reported to the Listener.
 * currentSection lives across recreation through saveState and the constructor's savedState, and
 * refreshItems reapplies it to the adapter.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.HomeActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the home drawer: its header and items (DrawerAdapter), the toolbar toggle and the
 * selection of sections, which it hands to the Listener.
 */
public class NavigationDrawerController implements DrawerStateListener, DrawerAdapter.SelectionListener {

    public interface Listener {
        void onNavigationItemSelected(NavigationItem item, boolean clearBackStack, Bundle arguments);

        void onDrawerStateChanged(DrawerStateListener listener, int state);
    }

    private static final String KEY_SECTION = "current_section";

    private final HomeActivity activity;
    private final DrawerLayout drawerLayout;
    private final NavigationView navigationView;
    private final Listener listener;
    private final ActionBarDrawerToggle toggle;
    private final DrawerAdapter adapter;
    /**
     * LinkedHashMap keeps the order of the addItem calls for getItems; a second item with the same
     * position would replace the first.
     */
    private final Map<Integer, NavigationItem> items = new LinkedHashMap<>();
    private final NavigationItem headerItem;
    private Bundle arguments;
    private int currentSection;

    public NavigationDrawerController(final HomeActivity activity, Toolbar toolbar, DrawerLayout drawerLayout,
                                      NavigationView navigationView, RecyclerView list, final Listener listener,
                                      Bundle savedState) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.listener = listener;

        // The keys are 0, 1, 7, 8 and 9, so selectSection with any other number, such as 2, finds
        // no item and does nothing.
        addItem(new NavigationItem(0, R.string.NEXTGEN_HOME, AddressPagerFragment.class, 0));
        addItem(new NavigationItem(1, R.string.NEXTGEN_RESTAURANTS, VendorListFragment.class, 1));
        addItem(new NavigationItem(7, R.string.NEXTGEN_HELP, HelpFragment.class, 0));
        addItem(new ManageOverlayItem(8, R.string.NEXTGEN_CHAT));
        addItem(new LogoutItem(9, R.string.NEXTGEN_LOGOUT));
        // The header has position -1 and never goes into items, so selectSection cannot reach it;
        // onSelect matches it by identity instead.
        headerItem = new NavigationItem(-1, R.string.NEXTGEN_LOG_IN_TO_YOUR_ACCOUNT, null, 0) {
            {
                isAction = true;
            }

            @Override
            public void execute(HomeActivity homeActivity) {
                // When the user is already logged in, selecting the header does nothing.
                if (!AppPreferences.isLoggedIn()) {
                    homeActivity.startActivity(IntentFactory.loginIntent(homeActivity, R.string.NEXTGEN_ACCOUNT));
                }
            }
        };

        // Passing this as the SelectionListener routes every row tap to onSelect.
        adapter = new DrawerAdapter(items, headerItem, this);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.NEXTGEN_OPEN_MENU, R.string.NEXTGEN_CLOSE_MENU);
        // The toggle listens to the drawer so its icon follows the slide.
        drawerLayout.addDrawerListener(toggle);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening and closing both report STATE_IDLE and pass this controller, so the
                // Listener can ask isOpen which one happened.
                listener.onDrawerStateChanged(NavigationDrawerController.this, DrawerLayout.STATE_IDLE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                listener.onDrawerStateChanged(NavigationDrawerController.this, DrawerLayout.STATE_IDLE);
            }
        });

        // A new screen starts on the home section; later navigation goes over it. A restored one
        // keeps the fragments it had.
        if (savedState != null) {
            // On restore only the number is read; selectSection is not called, so the Listener is
            // not asked to navigate again. A missing key gives 0.
            currentSection = savedState.getInt(KEY_SECTION, 0);
        } else {
            selectSection(0, false, null);
        }
    }

    private void addItem(NavigationItem item) {
        items.put(item.position, item);
    }

    /**
     * Selects a section. Without arguments of its own it gets those set by setArguments.
     */
    public void selectSection(int section, boolean clearBackStack, Bundle arguments) {
        NavigationItem item = items.get(section);
        if (item == null) {
            return;
        }
        // Action items and LogoutItem leave currentSection and the highlight alone, so the last
        // plain section stays selected after they run.
        if (!item.isAction && !(item instanceof LogoutItem)) {
            currentSection = section;
            adapter.setSelectedPosition(section);
        }
        closeDrawer();
        // Own arguments win; otherwise the stored ones go, e.g. after setArguments(b),
        // selectSection(1, false, null) passes b, and b stays for later selections until replaced.
        listener.onNavigationItemSelected(item, clearBackStack, arguments != null ? arguments : this.arguments);
    }

    @Override
    public void onSelect(NavigationItem item) {
        // The header is not in items, so it goes straight to the Listener with no arguments and
        // without changing currentSection.
        if (item == headerItem) {
            closeDrawer();
            listener.onNavigationItemSelected(item, false, null);
        } else {
            selectSection(item.position, false, null);
        }
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void syncState() {
        toggle.syncState();
    }

    public void onConfigurationChanged(Configuration configuration) {
        toggle.onConfigurationChanged(configuration);
    }

    public void refreshItems() {
        // The highlight is reapplied after the items are given again, so it follows
        // currentSection.
        adapter.updateItems(items, headerItem);
        adapter.setSelectedPosition(currentSection);
    }

    public Iterable<NavigationItem> getItems() {
        return items.values();
    }

    public void refreshHeader() {
        // Adapter position 0 is the header row.
        adapter.notifyItemChanged(0);
    }

    /**
     * The header shows the log in row again and the logout item goes.
     */
    public void onLogout() {
        refreshItems();
    }

    public void start() {
        refreshItems();
    }

    public void saveState(Bundle outState) {
        outState.putInt(KEY_SECTION, currentSection);
    }

    public int getCurrentSection() {
        return currentSection;
    }

    @Override
    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(navigationView);
    }

    public void open() {
        drawerLayout.openDrawer(navigationView);
    }

    public void close() {
        drawerLayout.closeDrawer(navigationView);
    }

    public void closeDrawer() {
        // Closing is asked for only when the drawer is open, so selecting a section from code with
        // the drawer shut does not call close.
        if (isOpen()) {
            close();
        }
    }

    public void setDrawerLockMode(int mode) {
        drawerLayout.setDrawerLockMode(mode);
    }

    /**
     * 0 shows the drawer toggle, 1 the up arrow.
     */
    public void setIndicatorMode(int mode) {
        // Only 0 shows the toggle; any other value, not just 1, turns on the up arrow.
        toggle.setDrawerIndicatorEnabled(mode == 0);
        // Without an action bar only the toggle changes.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(mode != 0);
        }
    }

    public void showDrawerIndicator() {
        toggle.setDrawerIndicatorEnabled(true);
    }
}
