/*
 * Request typed as OrderStatusDetailsResponse, with a URL built from the order code and the area
 * of the stored country data.
 */
package unnamed;

import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDetailsResponse;

/**
 * Loads an order with its vendor and its cart lines.
 */
public class OrderInfoRequest extends ApiRequest<OrderStatusDetailsResponse> {
    private final String orderCode;

    public OrderInfoRequest(String orderCode, Object owner, ResponseListener<OrderStatusDetailsResponse> listener) {
        super(owner, listener, OrderStatusDetailsResponse.class);
        this.orderCode = orderCode;
    }

    @Override
    protected String getUrl() {
        // The area is read each time the URL is built, so it follows the stored country data at
        // that moment.
        return ApiUrls.getOrderInfoUrl(orderCode, true, AppPreferences.getCountryLocalData().getArea());
    }
}
