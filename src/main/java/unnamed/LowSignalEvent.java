package unnamed;

/**
 * Posted by OrderStatusFragment when the rider's position can't be had.
 */
public class LowSignalEvent {
}
