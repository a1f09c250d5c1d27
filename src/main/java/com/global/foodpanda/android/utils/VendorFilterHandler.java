package com.global.foodpanda.android.utils;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.JsonParcelable;
import com.global.foodpanda.android.data.models.vendors.Cuisine;
import com.global.foodpanda.android.data.models.vendors.FoodCharacteristic;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.AppPreferences;
import unnamed.CharacteristicFilterEvent;
import unnamed.ClearFilterEvent;
import unnamed.OptionFilterEvent;
import unnamed.RefreshEvent;
import unnamed.TagFilterEvent;

/**
 * The vendor list's filters, shared by the list and the filter screen: the sort, the selected
 * budget levels, cuisines and food characteristics, and the options to choose from, taken from
 * the loaded vendors. Each change is posted on the event bus: the list filters again at once, or
 * loads again for a new sort.
 */
public class VendorFilterHandler extends JsonParcelable {

    public static final Creator<VendorFilterHandler> CREATOR = creator(VendorFilterHandler.class);

    /**
     * The quick filters every list offers, by the string of their title; the list checks them
     * against the vendors' own flags. Their id is the title's string id too.
     */
    private static final int[] FIXED_CHARACTERISTICS = {
            R.string.NEXTGEN_DELIVERY, R.string.NEXTGEN_PICK_UP, R.string.NEXTGEN_FREE_DELIVERY,
            R.string.NEXTGEN_HAS_DISCOUNT, R.string.NEXTGEN_IS_OPEN,
            R.string.NEXTGEN_ONLINE_PAYMENT_AVAILABLE, R.string.NEXTGEN_ACCEPT_VOUCHERS,
            R.string.NEXTGEN_EXPRESS_DELIVERY};

    private static VendorFilterHandler instance;

    private int sortOption;
    private String searchQuery;
    private ArrayList<Integer> budgetFilters = new ArrayList<>();
    private ArrayList<String> cuisineFilters = new ArrayList<>();
    private ArrayList<FoodCharacteristic> characteristicFilters = new ArrayList<>();
    private ArrayList<String> cuisines = new ArrayList<>();
    private ArrayList<FoodCharacteristic> foodCharacteristics = new ArrayList<>();

    public static VendorFilterHandler getInstance() {
        if (instance == null) {
            instance = new VendorFilterHandler();
            instance.setVendors(null);
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public static void setInstance(VendorFilterHandler handler) {
        instance = handler;
    }

    /**
     * Takes the filters a link or the screen's arguments carry: cuisine names, tags (quick filters
     * by name; "onlinepayment" and "delivery", i.e. free delivery, by key), food characteristic
     * names, the sort code and budget levels, as text. The options come from the vendors.
     */
    public void setFilters(List<Vendor> vendors, ArrayList<String> filters, ArrayList<String> tags,
            ArrayList<String> characteristics, String sort, ArrayList<String> budget) {
        setVendors(vendors);
        cuisineFilters = filters != null ? new ArrayList<>(filters) : new ArrayList<String>();
        characteristicFilters = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (tags != null) {
            names.addAll(tags);
        }
        if (characteristics != null) {
            names.addAll(characteristics);
        }
        for (String name : names) {
            FoodCharacteristic characteristic = findCharacteristic(name);
            if (characteristic != null && !characteristicFilters.contains(characteristic)) {
                characteristicFilters.add(characteristic);
            }
        }
        budgetFilters = new ArrayList<>();
        if (budget != null) {
            for (String level : budget) {
                budgetFilters.add(Integer.valueOf(level));
            }
        }
        EventBus.getDefault().post(new TagFilterEvent());
        EventBus.getDefault().post(new CharacteristicFilterEvent());
        EventBus.getDefault().post(new OptionFilterEvent());
        setSortOption(sort != null ? Integer.parseInt(sort) : 0);
    }

    private FoodCharacteristic findCharacteristic(String name) {
        int fixed = "onlinepayment".equals(name) ? R.string.NEXTGEN_ONLINE_PAYMENT_AVAILABLE
                : "delivery".equals(name) ? R.string.NEXTGEN_FREE_DELIVERY : 0;
        for (FoodCharacteristic characteristic : foodCharacteristics) {
            if (fixed != 0 ? characteristic.getId() == fixed : name.equalsIgnoreCase(characteristic.getName())) {
                return characteristic;
            }
        }
        return null;
    }

    /**
     * Rebuilds the options from the vendors: their cuisine names in alphabetical order, and the
     * fixed quick filters followed by the vendors' own characteristics.
     */
    public void setVendors(List<Vendor> vendors) {
        cuisines = new ArrayList<>();
        foodCharacteristics = new ArrayList<>();
        for (int titleResId : FIXED_CHARACTERISTICS) {
            foodCharacteristics.add(new FoodCharacteristic(titleResId, null, titleResId));
        }
        if (vendors == null) {
            return;
        }
        for (Vendor vendor : vendors) {
            if (vendor.getCuisines() != null) {
                for (Cuisine cuisine : vendor.getCuisines()) {
                    if (cuisine.getName() != null && !cuisines.contains(cuisine.getName())) {
                        cuisines.add(cuisine.getName());
                    }
                }
            }
            if (vendor.foodCharacteristics != null) {
                for (FoodCharacteristic characteristic : vendor.foodCharacteristics) {
                    if (!foodCharacteristics.contains(characteristic)) {
                        foodCharacteristics.add(characteristic);
                    }
                }
            }
        }
        Collections.sort(cuisines);
    }

    /**
     * The sort code the vendor requests send.
     */
    public int getFilterParams() {
        return sortOption;
    }

    public int getSortOption() {
        return sortOption;
    }

    /**
     * 0 default, 1 rating, 2 minimum order, 3 delivery fee, 4 delivery time. A new sort needs the
     * list loaded again.
     */
    public void setSortOption(int sortOption) {
        if (this.sortOption != sortOption) {
            this.sortOption = sortOption;
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    public int getSortOptionTitle() {
        switch (sortOption) {
            case 1:
                return R.string.NEXTGEN_SORT_RATING;
            case 2:
                return R.string.NEXTGEN_SORT_MIN_ORDER;
            case 3:
                return R.string.NEXTGEN_SORT_DELIVERY_FEE;
            case 4:
                return R.string.NEXTGEN_SORT_DELIVERY_TIME;
            default:
                return R.string.NEXTGEN_SORT_DEFAULT;
        }
    }

    public ArrayList<Integer> getBudgetFilters() {
        return budgetFilters;
    }

    public void togglePriceLevel(Integer level) {
        if (!budgetFilters.remove(level)) {
            budgetFilters.add(level);
        }
        EventBus.getDefault().post(new OptionFilterEvent());
    }

    public ArrayList<String> getCuisines() {
        return cuisines;
    }

    public ArrayList<String> getCuisineFilters() {
        return cuisineFilters;
    }

    public void setCuisineSelected(String cuisine, boolean selected) {
        cuisineFilters.remove(cuisine);
        if (selected) {
            cuisineFilters.add(cuisine);
        }
        EventBus.getDefault().post(new TagFilterEvent());
    }

    public ArrayList<FoodCharacteristic> getFoodCharacteristics() {
        return foodCharacteristics;
    }

    public ArrayList<FoodCharacteristic> getCharacteristicFilters() {
        return characteristicFilters;
    }

    public void setFoodCharacteristicSelected(Integer id, boolean selected) {
        for (FoodCharacteristic characteristic : foodCharacteristics) {
            if (characteristic.getId() == id) {
                characteristicFilters.remove(characteristic);
                if (selected) {
                    characteristicFilters.add(characteristic);
                }
            }
        }
        EventBus.getDefault().post(new CharacteristicFilterEvent());
    }

    /**
     * Non-null shows only vendors with discounts.
     */
    public String getSearchQuery() {
        return searchQuery;
    }

    public void reset() {
        budgetFilters.clear();
        cuisineFilters.clear();
        characteristicFilters.clear();
        searchQuery = null;
        EventBus.getDefault().post(new ClearFilterEvent(0));
        EventBus.getDefault().post(new OptionFilterEvent());
        setSortOption(0);
    }

    /**
     * The vendors delivering within the configured group minutes, for the list's group row.
     */
    public ArrayList<Vendor> getGroupedVendors(ArrayList<Vendor> vendors) {
        ArrayList<Vendor> grouped = new ArrayList<>();
        int groupMinutes = AppPreferences.getInstance().getConfiguration().getGroupMinutes();
        if (vendors != null) {
            for (Vendor vendor : vendors) {
                if (Integer.parseInt(vendor.getDeliveryTime()) <= groupMinutes) {
                    grouped.add(vendor);
                }
            }
        }
        return grouped;
    }
}
