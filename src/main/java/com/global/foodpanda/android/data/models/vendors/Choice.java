package com.global.foodpanda.android.data.models.vendors;

import java.util.List;

import unnamed.ExpandableGroup;

/**
 * A group of options of a product variation, of which the customer picks between minimum and
 * maximum, e.g. "Toppings" with 0 to 3.
 */
public class Choice implements ExpandableGroup {

    private int id;
    private String name;
    private int minimum;
    private int maximum;
    private List<Option> options;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public List<Option> getOptions() {
        return options;
    }

    public boolean isRequired() {
        return minimum > 0;
    }

    public boolean isSingleSelection() {
        return maximum == 1;
    }

    @Override
    public List<?> getItems() {
        return options;
    }
}
