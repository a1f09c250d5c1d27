/*
 * Read-only result of pricing a cart: the priced lines, the money totals, the vendor's minimum
 * order amount, a flag for falling short of it and any voucher applied.
 */
package com.global.foodpanda.android.data.models.checkout;

import java.util.List;

/**
 * A cart priced by /orders/calculate: its lines and totals, and whether it reaches the vendor's
 * minimum order.
 */
public class VendorCartResult {

    /**
     * Public and read directly, unlike the other fields; each line holds its per-item price and
     * its total for the quantity.
     */
    public List<VendorCartProductResult> products;
    private int vendorId;
    private double subtotal;
    private double deliveryFee;
    private double discount;
    private double total;
    private double minimumOrderAmount;
    /**
     * Arrives as its own flag; nothing here compares subtotal with minimumOrderAmount.
     */
    private boolean belowMinimumOrder;
    private Voucher voucher;

    public int getVendorId() {
        return vendorId;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTotal() {
        return total;
    }

    public double getMinimumOrderAmount() {
        return minimumOrderAmount;
    }

    public boolean isBelowMinimumOrder() {
        return belowMinimumOrder;
    }

    public Voucher getVoucher() {
        return voucher;
    }
}
