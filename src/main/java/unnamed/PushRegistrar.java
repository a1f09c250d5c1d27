package unnamed;

import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.vendors.Vendor;

/**
 * Registration for push messages and the visits that personalise them. The registration is kept
 * in the app; no push service is reached from here.
 */
public class PushRegistrar {
    private static String senderId;

    public static void register(String pushSenderId) {
        senderId = pushSenderId;
        Analytics.track("push_register", pushSenderId);
    }

    public static String getSenderId() {
        return senderId;
    }

    /**
     * The product last put in a cart that was left, for a reminder.
     */
    public static void trackAbandonedProduct(String vendorName, LocalShoppingCartProduct product) {
        Analytics.track("push_abandoned_product", vendorName, product.getQuantity());
    }

    public static void trackVendorVisit(Vendor vendor) {
        Analytics.track("push_vendor_visit", vendor.getId());
    }
}
