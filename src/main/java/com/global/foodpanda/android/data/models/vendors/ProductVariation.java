package com.global.foodpanda.android.data.models.vendors;

import java.util.List;

/**
 * A size or kind of a product with its own price and its choice groups (toppings).
 */
public class ProductVariation {

    private int id;
    private String name;
    private double price;
    private List<Choice> toppings;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public List<Choice> getToppings() {
        return toppings;
    }

    public boolean hasToppings() {
        return toppings != null && !toppings.isEmpty();
    }
}
