package com.global.foodpanda.android.data.models.payment;

/**
 * A saved direct-pay item (a card or a mobile number) listed for a payment type.
 */
public class DPObject {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
