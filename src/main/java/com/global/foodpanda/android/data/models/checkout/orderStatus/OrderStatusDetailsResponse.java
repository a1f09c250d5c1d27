/*
 * Parcelable holder of one order's details: the order's identifiers, its displayed status, the
 * vendor and the product lines. Android rebuilds it from a Parcel through the CREATOR field, and
 * every field is only read through getters.
 */
package com.global.foodpanda.android.data.models.checkout.orderStatus;

import com.global.foodpanda.android.data.models.JsonParcelable;
import com.global.foodpanda.android.data.models.checkout.VendorCartProductResult;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.List;

/**
 * An order as /orders/{code}/info gives it: the order, its status, the vendor and the products.
 */
public class OrderStatusDetailsResponse extends JsonParcelable {

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static, final
     * and called CREATOR.
     */
    public static final Creator<OrderStatusDetailsResponse> CREATOR = creator(OrderStatusDetailsResponse.class);

    private Order order;
    private OrderStatusDisplay statusDisplay;
    private Vendor vendor;
    /**
     * Same line type that ShoppingCart.addReorderProducts takes, so these lines can be handed to
     * it with the vendor's menus to refill a cart.
     */
    private List<VendorCartProductResult> products;

    public Order getOrder() {
        return order;
    }

    public OrderStatusDisplay getStatusDisplay() {
        return statusDisplay;
    }

    public Vendor getVendorData() {
        return vendor;
    }

    public List<VendorCartProductResult> getProducts() {
        return products;
    }

    /**
     * Nested static class holding the order's two separate identifiers, orderId and code, both as
     * strings.
     */
    public static class Order {
        private String orderId;
        private String code;

        public String getOrderId() {
            return orderId;
        }

        public String getCode() {
            return code;
        }
    }
}
