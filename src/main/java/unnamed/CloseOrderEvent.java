package unnamed;

/**
 * Posted by OrderStatusFragment when the server no longer knows the order.
 */
public class CloseOrderEvent {
}
