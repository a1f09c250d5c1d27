package com.global.foodpanda.android.data.models;

/**
 * The answer to placing an order: its new code, the total charged and the customer's email.
 */
public class CheckoutResponse extends JsonParcelable {

    public static final Creator<CheckoutResponse> CREATOR = creator(CheckoutResponse.class);

    private String orderCode;
    private double total;
    private String email;

    public String getOrderCode() {
        return orderCode;
    }

    public double getTotal() {
        return total;
    }

    public String getEmail() {
        return email;
    }
}
