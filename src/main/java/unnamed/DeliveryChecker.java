package unnamed;

import com.global.foodpanda.android.data.models.vendors.Menu;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells which of a vendor's menus can be ordered from.
 */
public class DeliveryChecker {
    /**
     * @param pickup true for a pickup order, which needs a vendor that offers pickup
     * @return the menus that have at least one category
     */
    public static List<Menu> getAvailableMenus(Vendor vendor, List<Menu> menus, boolean pickup) {
        List<Menu> available = new ArrayList<>();
        if (menus == null || (pickup && (vendor.getDeliveryOptions() == null || !vendor.getDeliveryOptions().hasPickup()))) {
            return available;
        }
        for (Menu menu : menus) {
            if (menu.getCategories() != null && !menu.getCategories().isEmpty()) {
                available.add(menu);
            }
        }
        return available;
    }
}
