package com.global.foodpanda.android.data.models.checkout;

/**
 * One cart line as the server priced it: options is the variation's name when the product has
 * several, serverOptions the chosen options' names; price is per item, totalPrice for the
 * quantity.
 */
public class VendorCartProductResult {

    public int productId;
    public int quantity;
    private String name;
    private String options;
    private String serverOptions;
    private double price;
    private double totalPrice;

    public String getName() {
        return name;
    }

    public String getOptions() {
        return options == null ? "" : options;
    }

    public String getServerOptions() {
        return serverOptions == null ? "" : serverOptions;
    }

    public double getPrice() {
        return price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getQuantity() {
        return quantity;
    }
}
