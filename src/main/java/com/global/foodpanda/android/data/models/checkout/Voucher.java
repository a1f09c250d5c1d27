package com.global.foodpanda.android.data.models.checkout;

/**
 * A voucher code: type "percentage" takes value percent off the subtotal, "amount" takes value
 * off.
 */
public class Voucher {

    public int id;
    public String code;
    public String type;
    public double value;
}
