package unnamed;

/**
 * Posted by OrderStatusFragment with each tracking answer: where the vendor, the rider and the
 * customer are.
 */
public class RouteUpdateEvent {
    public final OrderRoute route;

    public RouteUpdateEvent(OrderRoute route) {
        this.route = route;
    }
}
