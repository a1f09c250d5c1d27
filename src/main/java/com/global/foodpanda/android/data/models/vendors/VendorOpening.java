/*
 * Holds one weekday's opening and closing times as unchanging strings; Vendor.Schedule keeps lists
 * of these for opening and for pickup hours.
 */
package com.global.foodpanda.android.data.models.vendors;

/**
 * Opening hours of one weekday, e.g. "Monday", "10:00" to "22:00".
 */
public class VendorOpening {

    private String weekday;
    private String openingTime;
    private String closingTime;

    public String getWeekday() {
        return weekday;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }
}
