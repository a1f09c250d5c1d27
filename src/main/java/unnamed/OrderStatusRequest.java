/*
 * Request typed as OrderStatus whose URL comes from the order code alone; unlike OrderInfoRequest
 * it reads no area.
 */
package unnamed;

/**
 * Loads an order's current status.
 */
public class OrderStatusRequest extends ApiRequest<OrderStatus> {
    private final String orderCode;

    public OrderStatusRequest(String orderCode, Object owner, ResponseListener<OrderStatus> listener) {
        super(owner, listener, OrderStatus.class);
        this.orderCode = orderCode;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getOrderStatusUrl(orderCode);
    }
}
