package unnamed;

import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.checkout.VendorCartResult;
import com.global.foodpanda.android.data.models.vendors.Choice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Prices the cart on the server: lines, delivery fee, voucher, total and the minimum order.
 */
public class CalculateOrderRequest extends ApiRequest<VendorCartResult> {
    protected final ShoppingCart cart;

    public CalculateOrderRequest(ShoppingCart cart, Object owner, ResponseListener<VendorCartResult> listener) {
        super(owner, listener, VendorCartResult.class);
        this.cart = cart;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getCalculateOrderUrl();
    }

    @Override
    protected Object getBody() {
        return cartBody(cart);
    }

    /**
     * The cart as the order paths read it: vendor, area, payment type and one entry per line.
     */
    static HashMap<String, Object> cartBody(ShoppingCart cart) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("vendorId", cart.getVendor().getId());
        if (cart.getArea() != null) {
            body.put("area_id", String.valueOf(cart.getArea().getId()));
        }
        if (cart.getPaymentType() != null) {
            body.put("paymentType", cart.getPaymentType().code);
        }
        if (cart.getVoucher() != null && cart.getVoucher().code != null) {
            body.put("voucher", cart.getVoucher().code);
        }
        List<HashMap<String, Object>> products = new ArrayList<>();
        for (LocalShoppingCartProduct line : cart.getProducts()) {
            HashMap<String, Object> product = new HashMap<>();
            product.put("productId", line.getProduct().getId());
            product.put("variationId", line.getVariation().getId());
            product.put("quantity", line.getQuantity());
            List<Integer> optionIds = new ArrayList<>();
            if (line.getVariation().hasToppings()) {
                for (Choice choice : line.getVariation().getToppings()) {
                    optionIds.addAll(line.getSelectedOptionIds(choice));
                }
            }
            product.put("optionIds", optionIds);
            products.add(product);
        }
        body.put("products", products);
        return body;
    }
}
