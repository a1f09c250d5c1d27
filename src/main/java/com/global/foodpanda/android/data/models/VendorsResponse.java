package com.global.foodpanda.android.data.models;

import com.global.foodpanda.android.data.models.events.LocalEvent;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;

/**
 * A vendor list for an area, with the area's local events and the tracking label of the list.
 */
public class VendorsResponse {

    private int count;
    private ArrayList<Vendor> vendors;
    private ArrayList<LocalEvent> localEvents;
    private String trackingData;

    public int getCount() {
        return count;
    }

    public ArrayList<Vendor> getVendors() {
        return vendors;
    }

    public ArrayList<LocalEvent> getLocalEvents() {
        return localEvents;
    }

    public String getTrackingData() {
        return trackingData;
    }
}
