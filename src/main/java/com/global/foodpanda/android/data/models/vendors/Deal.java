/*
 * Read-only discount offer of a vendor: ids, texts, a destination pair, a discount type and
 * amount, a minimum order value and an end date.
 */
package com.global.foodpanda.android.data.models.vendors;

/**
 * A discount a vendor offers, e.g. 10 percent off orders of 20 or more until an end date.
 */
public class Deal {

    private int id;
    private int vendorId;
    private String title;
    private String description;
    /**
     * destination and destinationId are stored as a pair, with no check here that they match.
     */
    private String destination;
    private int destinationId;
    /**
     * A raw string with no fixed set of values; nothing in this class combines it with
     * discountAmount.
     */
    private String discountType;
    private double discountAmount;
    private double minOrderValue;
    /**
     * Kept as an unparsed string, so comparing it with a time needs parsing first.
     */
    private String endDate;

    public int getId() {
        return id;
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDestination() {
        return destination;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getMinOrderValue() {
        return minOrderValue;
    }

    public String getEndDate() {
        return endDate;
    }
}
