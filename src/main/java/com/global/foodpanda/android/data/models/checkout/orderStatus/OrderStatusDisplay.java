package com.global.foodpanda.android.data.models.checkout.orderStatus;

/**
 * An order's status as shown: its code and text. Codes: 1 placed, 4 accepted, 12 on its way, 15
 * rider arrived, 92 delivered, 99 cancelled.
 */
public class OrderStatusDisplay {

    /**
     * Codes for which no order status is shown any more.
     */
    public static final int[] HIDDEN_CODES = {99};

    private int code;
    private String text;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
