package unnamed;

import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDisplay;

/**
 * An order's status as /orders/{code}/status gives it: the status, the minutes left until
 * delivery and the time passed as a percentage (0-100).
 */
public class OrderStatus {
    private OrderStatusDisplay statusDisplay;
    private int minutesLeft;
    private int progress;

    public OrderStatusDisplay getStatusDisplay() {
        return statusDisplay;
    }

    public int getMinutesLeft() {
        return minutesLeft;
    }

    public int getProgress() {
        return progress;
    }
}
