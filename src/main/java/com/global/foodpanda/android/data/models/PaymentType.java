package com.global.foodpanda.android.data.models;

/**
 * A way to pay that a vendor accepts, e.g. code "cash" titled "Cash on delivery".
 */
public class PaymentType {

    public String code;
    public String title;

    /**
     * True for the direct-pay type whose saved items are mobile numbers.
     */
    public boolean supportsPhone() {
        return "directpay_mobile".equals(code);
    }

    @Override
    public String toString() {
        return code;
    }
}
