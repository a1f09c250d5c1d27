package unnamed;

/**
 * One line of a cart or order as sent to the ad partner: unit price, quantity and an id such as
 * "dish_5" or "restaurant_12".
 */
public class TrackedProduct {

    public final float price;
    public final int quantity;
    public final String id;

    public TrackedProduct(float price, int quantity, String id) {
        this.price = price;
        this.quantity = quantity;
        this.id = id;
    }
}
