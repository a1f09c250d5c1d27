/*
 * A menu category's id, name, image URL and products; toString returns the name for display.
 */
package com.global.foodpanda.android.data.models.vendors;

import java.util.List;

/**
 * A category of a menu, e.g. "Pizzas", with its products.
 */
public class MenuCategory {

    private int id;
    private String name;
    private String imageUrl;
    private List<Product> products;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        // Never returns null: a missing URL comes back as an empty string.
        return imageUrl == null ? "" : imageUrl;
    }

    public List<Product> getProducts() {
        // Can be null; ShoppingCart.findProduct checks for that before iterating.
        return products;
    }

    @Override
    public String toString() {
        return name;
    }
}
