package com.global.foodpanda.android.data.models.vendors;

/**
 * Extra state of a vendor for the user's area, e.g. an error to show when it is opened.
 */
public class MetaData {

    private int vendorId;
    private boolean showError;
    private String message;

    public int getVendorId() {
        return vendorId;
    }

    public boolean shouldShowError() {
        return showError;
    }

    public String getMessage() {
        return message;
    }
}
