package com.global.foodpanda.android.data.models.vendors;

import java.util.List;

/**
 * A dish on a menu. price is the price of its first (default) variation.
 */
public class Product {

    private int id;
    private String name;
    private String description;
    private String imageUrl;
    public double price;
    private List<ProductVariation> variations;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<ProductVariation> getVariations() {
        return variations;
    }

    public ProductVariation getDefaultVariation() {
        return variations == null || variations.isEmpty() ? null : variations.get(0);
    }

    /**
     * True when the customer has variations to choose between.
     */
    public boolean hasChoices() {
        return variations != null && variations.size() > 1;
    }
}
