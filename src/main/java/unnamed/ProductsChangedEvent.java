package unnamed;

/**
 * Posted on the event bus when a search result went into the cart, so product lists rebind.
 */
public class ProductsChangedEvent {
}
