package com.global.foodpanda.android.data.models.vendors;

/**
 * A kind of food a vendor cooks, e.g. "Pizza".
 */
public class Cuisine {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
