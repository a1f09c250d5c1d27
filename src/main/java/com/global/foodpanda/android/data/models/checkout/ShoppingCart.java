package com.global.foodpanda.android.data.models.checkout;

import com.global.foodpanda.android.data.models.Address;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.PaymentType;
import com.global.foodpanda.android.data.models.vendors.Choice;
import com.global.foodpanda.android.data.models.vendors.Menu;
import com.global.foodpanda.android.data.models.vendors.MenuCategory;
import com.global.foodpanda.android.data.models.vendors.Option;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.ProductVariation;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The cart of the vendor being ordered from. One cart is current at a time.
 */
public class ShoppingCart {
    private static ShoppingCart current;

    private String cartId = UUID.randomUUID().toString();
    private Vendor vendor;
    private Area area;
    private Address address;
    private ArrayList<LocalShoppingCartProduct> products = new ArrayList<>();
    private boolean locked;
    private boolean valid = true;
    private PaymentType paymentType;
    private Voucher voucher;

    /**
     * @return the current cart; a new empty one is made when there is none
     */
    public static synchronized ShoppingCart getInstance() {
        if (current == null) {
            current = new ShoppingCart();
        }
        return current;
    }

    public static synchronized void setCurrent(ShoppingCart cart) {
        current = cart;
    }

    /**
     * Drops the current cart.
     */
    public static synchronized void clear() {
        current = null;
    }

    public String getCartId() {
        return cartId;
    }

    public Vendor getVendor() {
        return vendor;
    }

    /**
     * Products of another vendor can't be ordered together, so a new vendor empties the cart.
     */
    public void setVendor(Vendor vendor) {
        if (this.vendor != null && vendor != null && this.vendor.getId() != vendor.getId()) {
            products.clear();
        }
        this.vendor = vendor;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Null or an empty map empties the cart.
     */
    public void setItems(HashMap items) {
        if (items == null || items.isEmpty()) {
            products.clear();
        }
    }

    /**
     * A locked cart is being ordered and is not changed.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * The chosen payment type's title, or null when none is chosen.
     */
    public String getPaymentMethodName() {
        return paymentType == null ? null : paymentType.title;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public ArrayList<LocalShoppingCartProduct> getProducts() {
        return products;
    }

    public boolean isEmpty() {
        return products.isEmpty();
    }

    /**
     * A product whose choices are not within their minimum and maximum, or a locked cart, takes
     * nothing. The same item again raises the quantity of its line.
     *
     * @return true when the cart changed
     */
    public boolean addProduct(LocalShoppingCartProduct product) {
        if (locked || product == null || product.getVariation() == null || product.getQuantity() < 1
                || !product.hasValidChoices()) {
            return false;
        }
        for (LocalShoppingCartProduct line : products) {
            if (line.isSameItem(product)) {
                line.setQuantity(line.getQuantity() + product.getQuantity());
                return true;
            }
        }
        products.add(product);
        return true;
    }

    /**
     * A quantity of 0 or less removes the line.
     */
    public boolean setQuantity(int position, int quantity) {
        if (locked || position < 0 || position >= products.size()) {
            return false;
        }
        if (quantity <= 0) {
            products.remove(position);
        } else {
            products.get(position).setQuantity(quantity);
        }
        return true;
    }

    /**
     * @return the sum of the lines, without the delivery fee
     */
    public double getTotal() {
        double total = 0;
        for (LocalShoppingCartProduct product : products) {
            total += product.getTotalPrice();
        }
        return total;
    }

    /**
     * Puts the lines of an earlier order into the cart again, found on the vendor's menus by
     * product id, the variation by its name and the options by theirs. Products no longer on the
     * menus are left out.
     */
    public void addReorderProducts(List<VendorCartProductResult> ordered, List<Menu> menus) {
        if (ordered == null || menus == null) {
            return;
        }
        for (VendorCartProductResult line : ordered) {
            Product product = findProduct(menus, line.productId);
            if (product == null || product.getDefaultVariation() == null) {
                continue;
            }
            LocalShoppingCartProduct cartProduct = new LocalShoppingCartProduct();
            cartProduct.setProduct(product);
            ProductVariation variation = product.getDefaultVariation();
            for (ProductVariation candidate : product.getVariations()) {
                if (candidate.getName() != null && candidate.getName().equals(line.getOptions())) {
                    variation = candidate;
                }
            }
            cartProduct.setVariation(variation);
            cartProduct.setQuantity(line.getQuantity());
            List<String> optionNames = Arrays.asList(line.getServerOptions().split(", "));
            if (variation.hasToppings()) {
                for (Choice choice : variation.getToppings()) {
                    for (Option option : choice.getOptions()) {
                        if (optionNames.contains(option.getName())) {
                            cartProduct.selectOption(0, choice, option, true);
                        }
                    }
                }
            }
            addProduct(cartProduct);
        }
    }

    private static Product findProduct(List<Menu> menus, int productId) {
        for (Menu menu : menus) {
            if (menu.getCategories() == null) {
                continue;
            }
            for (MenuCategory category : menu.getCategories()) {
                if (category.getProducts() == null) {
                    continue;
                }
                for (Product product : category.getProducts()) {
                    if (product.getId() == productId) {
                        return product;
                    }
                }
            }
        }
        return null;
    }
}
