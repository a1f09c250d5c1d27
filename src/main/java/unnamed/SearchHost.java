package unnamed;

/**
 * The host of a product search, told when a result went into the cart.
 */
public interface SearchHost {
    void onCartUpdated(boolean menuVisible);
}
