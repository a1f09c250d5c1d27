/*
 * Parcelable menu of a vendor with its ordered categories, which ShoppingCart's product lookup
 * walks, skipping a menu whose category list is null.
 */
package com.global.foodpanda.android.data.models.vendors;

import com.global.foodpanda.android.data.models.JsonParcelable;

import java.util.ArrayList;

/**
 * One of a vendor's menus, e.g. "Lunch", with its categories.
 */
public class Menu extends JsonParcelable {

    /**
     * Android reads this exact field name to rebuild a Menu from a Parcel.
     */
    public static final Creator<Menu> CREATOR = creator(Menu.class);

    private int id;
    private String name;
    private ArrayList<MenuCategory> categories;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MenuCategory> getCategories() {
        return categories;
    }
}
