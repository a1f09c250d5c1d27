package com.global.foodpanda.android.data.models.checkout;

/**
 * The order the customer placed last, kept in the session while it is on its way.
 */
public class LastOrder {

    private String orderCode;
    private boolean active;

    public LastOrder(String orderCode) {
        this.orderCode = orderCode;
        this.active = true;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
