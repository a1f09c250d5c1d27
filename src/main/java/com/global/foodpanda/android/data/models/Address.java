/*
 * A delivery address with a label, area and city given at construction. No code here sets id, so
 * it reads 0 for addresses built with this constructor.
 */
package com.global.foodpanda.android.data.models;

/**
 * A customer's delivery address.
 */
public class Address {
    private int id;
    private String label;
    private Area area;
    private City city;

    public Address(String label, Area area, City city) {
        this.label = label;
        this.area = area;
        this.city = city;
    }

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
