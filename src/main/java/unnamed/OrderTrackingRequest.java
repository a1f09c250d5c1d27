package unnamed;

/**
 * Loads where an order's vendor, rider and customer are.
 */
public class OrderTrackingRequest extends ApiRequest<OrderRoute> {
    private final String orderCode;

    public OrderTrackingRequest(String orderCode, Object owner, ResponseListener<OrderRoute> listener) {
        super(owner, listener, OrderRoute.class);
        this.orderCode = orderCode;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getOrderTrackingUrl(orderCode);
    }
}
