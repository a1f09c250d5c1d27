package unnamed;

/**
 * The screen that holds the basket bar: count and total of the current cart.
 */
public interface BasketHost {
    /**
     * Updates the bar and plays the new-item bounce.
     */
    void onNewItemAdded();

    /**
     * Updates the bar and shows it when the cart has items.
     */
    void showCart();

    void hideCart();
}
