package unnamed;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.data.models.CheckoutResponse;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;

import java.util.HashMap;

/**
 * Places the cart as an order: a signed-in customer's order, or a guest order with the guest's
 * contact details.
 */
public class PlaceOrderRequest extends ApiRequest<CheckoutResponse> {
    private final ShoppingCart cart;
    private final HashMap<String, String> guest;

    /**
     * @param guest the guest's name, email, phone and address; null for a signed-in customer
     */
    public PlaceOrderRequest(ShoppingCart cart, HashMap<String, String> guest, Object owner,
                             ResponseListener<CheckoutResponse> listener) {
        super(owner, listener, CheckoutResponse.class);
        this.cart = cart;
        this.guest = guest;
    }

    @Override
    protected String getUrl() {
        return guest == null ? String.format(ApiUrls.getOrdersUrl(), FoodpandaApplication.getBrand())
                : ApiUrls.getGuestOrderUrl();
    }

    @Override
    protected Object getBody() {
        HashMap<String, Object> body = CalculateOrderRequest.cartBody(cart);
        if (guest != null) {
            body.putAll(guest);
        }
        return body;
    }
}
