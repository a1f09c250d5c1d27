package unnamed;

import com.global.foodpanda.android.data.models.Coordinates;

/**
 * An order's tracking as /orders/{code}/tracking gives it: where the vendor, the customer and the
 * rider are.
 */
public class OrderRoute {
    private Coordinates vendor;
    private Coordinates customer;
    private Coordinates rider;

    public Coordinates getVendor() {
        return vendor;
    }

    public Coordinates getCustomer() {
        return customer;
    }

    public Coordinates getRider() {
        return rider;
    }
}
