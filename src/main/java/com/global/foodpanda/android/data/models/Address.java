package com.global.foodpanda.android.data.models;

/**
 * A customer's delivery address.
 */
public class Address {
    private int id;
    private String label;
    private Area area;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Area getArea() {
        return area;
    }
}
