/*
 * Shows the vendor filter screen and keeps it in step with the VendorFilterHandler singleton,
 * which holds the actual filter state. onCreateView reads the handler to set the sort option, the
 * three price-level toggles and the quick-filter and cuisine checkboxes it builds. Listeners and
 * onClick write each user change straight back to the handler. The reset menu item clears the
 * handler and then refreshes every group of views, and a LocationChangedEvent rebuilds both
 * checkbox lists. The handler is also parcelled into the saved state so a recreated fragment can
 * put it back.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.CheckableLinearLayout;
import com.global.foodpanda.android.custom.views.FilterCheckbox;
import com.global.foodpanda.android.custom.views.FlowLayout;
import com.global.foodpanda.android.custom.views.RadioLinearLayout;
import com.global.foodpanda.android.data.models.vendors.FoodCharacteristic;
import com.global.foodpanda.android.utils.VendorFilterHandler;

import java.util.ArrayList;

public class FilterFragment extends BaseActivityFragment implements View.OnClickListener {

    /**
     * Radio group for the sort order; its checked button mirrors the handler's sort option through
     * updateSortingSelection (handler to view) and createSortingListener (view to handler).
     */
    private RadioLinearLayout sortingGroup;

    /**
     * Price-level toggles for levels 1, 2 and 3, the same numbers used in onClick and
     * updateCurrencyChecks; their labels show the currency symbol once, twice and three times.
     */
    private CheckableLinearLayout firstCurrencyFilter;
    private TextView firstCurrencyLabel;
    private CheckableLinearLayout secondCurrencyFilter;
    private TextView secondCurrencyLabel;
    private CheckableLinearLayout thirdCurrencyFilter;
    private TextView thirdCurrencyLabel;

    /**
     * Hold the FilterCheckbox views built by populateQuickFilters and populateCuisines; both stay
     * null until onCreateView runs, which the clear methods guard against.
     */
    private FlowLayout quickFiltersLayout;
    private FlowLayout cuisinesLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated fragment puts back the handler saved in onSaveInstanceState, but only when
        // VendorFilterHandler.hasInstance() allows it. A first creation keeps whatever singleton
        // already exists.
        if (savedInstanceState != null) {
            if (VendorFilterHandler.hasInstance()) {
                VendorFilterHandler.setInstance((VendorFilterHandler) savedInstanceState.getParcelable("handler"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.new_filters_layout, container, false);
        sortingGroup = layout.findViewById(R.id.sortingView);
        sortingGroup.setOnCheckedChangeListener(createSortingListener());
        // Needs sortingGroup assigned just above, since it calls check() on it to show the
        // handler's current sort option.
        updateSortingSelection();

        ((CheckableLinearLayout) layout.findViewById(R.id.sorting_default)).setHasRadioBehaviour(true);
        ((CheckableLinearLayout) layout.findViewById(R.id.sorting_rating)).setHasRadioBehaviour(true);
        ((CheckableLinearLayout) layout.findViewById(R.id.sorting_delivery_time)).setHasRadioBehaviour(true);
        ((CheckableLinearLayout) layout.findViewById(R.id.sorting_delivery_fee)).setHasRadioBehaviour(true);
        ((CheckableLinearLayout) layout.findViewById(R.id.sorting_min_order)).setHasRadioBehaviour(true);

        firstCurrencyFilter = layout.findViewById(R.id.filter_first_currency);
        firstCurrencyFilter.setOnClickListener(this);
        secondCurrencyFilter = layout.findViewById(R.id.filter_second_currency);
        secondCurrencyFilter.setOnClickListener(this);
        thirdCurrencyFilter = layout.findViewById(R.id.filter_third_currency);
        thirdCurrencyFilter.setOnClickListener(this);

        firstCurrencyLabel = layout.findViewById(R.id.firstCurrency);
        secondCurrencyLabel = layout.findViewById(R.id.secondCurrency);
        thirdCurrencyLabel = layout.findViewById(R.id.thirdCurrency);
        // Labels depend only on the country config; the checked states then come from the
        // handler's budget filters.
        updateCurrencyLabels();
        updateCurrencyChecks();

        quickFiltersLayout = layout.findViewById(R.id.quick_filters_flow_layout);
        cuisinesLayout = layout.findViewById(R.id.cusines_flow_layout);

        // Both lists come from the handler's current data, and each box starts checked when the
        // handler already holds that entry as selected.
        populateQuickFilters(VendorFilterHandler.getInstance().getFoodCharacteristics());
        populateCuisines(VendorFilterHandler.getInstance().getCuisines());

        // Without this call the options menu callbacks below are not invoked for this fragment, so
        // the reset item would not appear.
        setHasOptionsMenu(true);

        return layout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter_activity_menu, menu);
        // The filter menu item is relabelled with the translated reset text, so action_filter acts
        // as the reset action in onOptionsItemSelected.
        menu.findItem(R.id.action_filter).setTitle(LocalizationManager.getInstance().getTranslation(getActivity(), null, null, R.string.NEXTGEN_RESET));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reset clears the handler first and then pulls its state back into the views: the sort
        // group and price toggles are refreshed from the handler, while the checkboxes are
        // unchecked in place rather than rebuilt.
        if (item.getItemId() == R.id.action_filter) {
            VendorFilterHandler.getInstance().reset();
            updateSortingSelection();
            updateCurrencyChecks();

            clearCuisineChecks();
            clearQuickFilterChecks();
        } else if (item.getItemId() == android.R.id.home) {
            // The fragment may already be detached, in which case there is no activity to finish.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unchecks each FilterCheckbox child and skips any other child type; before onCreateView the
     * layout is null and nothing happens.
     */
    private void clearCuisineChecks() {
        if (cuisinesLayout != null) {
            int childCount = cuisinesLayout.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = cuisinesLayout.getChildAt(index);
                if (child instanceof FilterCheckbox) {
                    ((Checkable) child).setChecked(false);
                }
            }
        }
    }

    /**
     * Same as clearCuisineChecks, applied to the quick-filter layout.
     */
    private void clearQuickFilterChecks() {
        if (quickFiltersLayout != null) {
            int childCount = quickFiltersLayout.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = quickFiltersLayout.getChildAt(index);
                if (child instanceof FilterCheckbox) {
                    ((Checkable) child).setChecked(false);
                }
            }
        }
    }

    /**
     * Maps each sorting button id to the stored sort option: default 0, rating 1, minimum order 2,
     * delivery fee 3, delivery time 4. Any other id leaves the option unchanged.
     * updateSortingSelection holds the reverse mapping, so the two must change together.
     */
    private RadioLinearLayout.OnCheckedChangeListener createSortingListener() {
        return new RadioLinearLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioLinearLayout group, int checkedId) {
                if (checkedId == R.id.sorting_default) {
                    VendorFilterHandler.getInstance().setSortOption(0);
                } else if (checkedId == R.id.sorting_rating) {
                    VendorFilterHandler.getInstance().setSortOption(1);
                } else if (checkedId == R.id.sorting_delivery_time) {
                    VendorFilterHandler.getInstance().setSortOption(4);
                } else if (checkedId == R.id.sorting_delivery_fee) {
                    VendorFilterHandler.getInstance().setSortOption(3);
                } else if (checkedId == R.id.sorting_min_order) {
                    VendorFilterHandler.getInstance().setSortOption(2);
                }
            }
        };
    }

    /**
     * Reverse of createSortingListener; any option outside 1 to 4, including 0, checks the default
     * button. For example, option 3 checks sorting_delivery_fee.
     */
    private void updateSortingSelection() {
        int currentSort = VendorFilterHandler.getInstance().getSortOption();
        int sortingIWillSelect;
        if (currentSort == 1) {
            sortingIWillSelect = R.id.sorting_rating;
        } else if (currentSort == 4) {
            sortingIWillSelect = R.id.sorting_delivery_time;
        } else if (currentSort == 3) {
            sortingIWillSelect = R.id.sorting_delivery_fee;
        } else if (currentSort == 2) {
            sortingIWillSelect = R.id.sorting_min_order;
        } else {
            sortingIWillSelect = R.id.sorting_default;
        }
        sortingGroup.check(sortingIWillSelect);
    }

    private void updateCurrencyLabels() {
        String currency = AppPreferences.getInstance().getCountryConfig().getCurrencySymbol();
        // With no symbol in the country config the labels fall back to "$", "$$" and "$$$".
        if (TextUtils.isEmpty(currency)) {
            currency = "$";
        }
        firstCurrencyLabel.setText(currency);
        secondCurrencyLabel.setText(currency + currency);
        thirdCurrencyLabel.setText(currency + currency + currency);
    }

    /**
     * A null or empty list unchecks all three toggles. Otherwise each value 1, 2 or 3 checks its
     * toggle and other values are skipped; for example, the list [1, 3] checks the first and third
     * toggles.
     */
    private void updateCurrencyChecks() {
        ArrayList<Integer> currentCurrencies = VendorFilterHandler.getInstance().getBudgetFilters();
        if (currentCurrencies == null || currentCurrencies.isEmpty()) {
            firstCurrencyFilter.setChecked(false);
            secondCurrencyFilter.setChecked(false);
            thirdCurrencyFilter.setChecked(false);
        } else {
            for (int current : currentCurrencies) {
                if (current == 1) {
                    firstCurrencyFilter.setChecked(true);
                } else if (current == 2) {
                    secondCurrencyFilter.setChecked(true);
                } else if (current == 3) {
                    thirdCurrencyFilter.setChecked(true);
                }
            }
        }
    }

    private void populateQuickFilters(ArrayList<FoodCharacteristic> foodCharacteristics) {
        // Old boxes are removed first, so a repeat call such as the one in onEvent does not
        // duplicate them; a null list leaves the layout empty.
        quickFiltersLayout.removeAllViews();
        if (foodCharacteristics != null) {
            FilterCheckbox filterCheckbox;
            FlowLayout.LayoutParams params;
            for (FoodCharacteristic foodCharacteristic : foodCharacteristics) {
                filterCheckbox = (FilterCheckbox) LayoutInflater.from(getActivity()).inflate(R.layout.filters_option_layout, quickFiltersLayout, false);
                // A characteristic with no name is labelled by its id through setCustomText.
                if (foodCharacteristic.getName() != null) {
                    filterCheckbox.setText(foodCharacteristic.getName());
                } else {
                    filterCheckbox.setCustomText(foodCharacteristic.getId());
                }
                // quickFilterListener reads this tag back as an Integer to identify the characteristic.
                filterCheckbox.setTag(foodCharacteristic.getId());
                filterCheckbox.setId(CountryUtils.generateViewId(null));
                // onClick also receives these clicks, but its switch handles only the three
                // currency ids, so a box reaches the handler only through its checked-change
                // listener.
                filterCheckbox.setOnClickListener(this);
                params = new FlowLayout.LayoutParams(12, 8);
                // The initial state is set before the listener is attached, so restoring it does
                // not write back to the handler. The match uses contains, which depends on
                // FoodCharacteristic equality.
                filterCheckbox.setChecked(VendorFilterHandler.getInstance().getCharacteristicFilters().contains(foodCharacteristic));
                filterCheckbox.setOnCheckedChangeListener(quickFilterListener);
                quickFiltersLayout.addView(filterCheckbox, params);
            }
        }

    }

    /**
     * Same as populateQuickFilters, but the tag is the cuisine name String that cuisineListener
     * reads back.
     */
    private void populateCuisines(ArrayList<String> cuisines) {
        cuisinesLayout.removeAllViews();
        if (cuisines != null) {
            FilterCheckbox filterCheckbox;
            FlowLayout.LayoutParams params;
            for (String cuisineName : cuisines) {
                filterCheckbox = (FilterCheckbox) LayoutInflater.from(getActivity()).inflate(R.layout.filters_option_layout, cuisinesLayout, false);
                filterCheckbox.setText(cuisineName);
                filterCheckbox.setTag(cuisineName);
                filterCheckbox.setId(CountryUtils.generateViewId(null));
                filterCheckbox.setOnClickListener(this);
                params = new FlowLayout.LayoutParams(12, 8);
                // As with quick filters, the state is set before cuisineListener is attached; here
                // the match is on the cuisine name String.
                filterCheckbox.setChecked(VendorFilterHandler.getInstance().getCuisineFilters().contains(cuisineName));
                filterCheckbox.setOnCheckedChangeListener(cuisineListener);
                cuisinesLayout.addView(filterCheckbox, params);
            }
        }

    }

    /**
     * Writes each quick-filter change to the handler, keyed by the Integer tag set in
     * populateQuickFilters; a tag of any other type would throw ClassCastException at the cast.
     */
    private final CompoundButton.OnCheckedChangeListener quickFilterListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean newState) {
            VendorFilterHandler.getInstance().setFoodCharacteristicSelected((Integer) checkBox.getTag(), newState);
        }
    };

    /**
     * Same for cuisines, keyed by the String name tag set in populateCuisines.
     */
    private final CompoundButton.OnCheckedChangeListener cuisineListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean newState) {
            VendorFilterHandler.getInstance().setCuisineSelected((String) checkBox.getTag(), newState);
        }
    };

    /**
     * Rebuilds both lists from the handler when the location changes; each box's checked state is
     * restored from the handler's current selections.
     */
    public void onEvent(LocationChangedEvent locationChangedEvent) {
        populateCuisines(VendorFilterHandler.getInstance().getCuisines());
        populateQuickFilters(VendorFilterHandler.getInstance().getFoodCharacteristics());
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Restored in onCreate when VendorFilterHandler.hasInstance() allows it.
        outState.putParcelable("handler", VendorFilterHandler.getInstance());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Each currency toggle flips its price level, 1 to 3, in the handler; any other id matches
        // no case and is ignored.
        switch (v.getId()) {
            case R.id.filter_first_currency:
                VendorFilterHandler.getInstance().togglePriceLevel(1);
                break;
            case R.id.filter_second_currency:
                VendorFilterHandler.getInstance().togglePriceLevel(2);
                break;
            case R.id.filter_third_currency:
                VendorFilterHandler.getInstance().togglePriceLevel(3);
                break;
        }
    }

    @Override
    protected String getScreenName() {
        return "Vendor Filter Screen";
    }
}
