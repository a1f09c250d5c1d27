package com.global.foodpanda.android.data.models.vendors;

/**
 * One option of a choice group, e.g. "Extra cheese" for 1.50.
 */
public class Option {

    private int id;
    private String name;
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
