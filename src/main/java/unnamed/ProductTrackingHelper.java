package unnamed;

import com.adjust.sdk.AdjustEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Puts the viewed items, the cart or the order lines into an Adjust event as partner parameters
 * for the retargeting partner: "criteo_p" holds the items, "transaction_id" the order and
 * "customer_id" the signed-in customer, when there is one.
 */
public final class ProductTrackingHelper {

    private ProductTrackingHelper() {
    }

    public static void injectViewListing(AdjustEvent event, List<String> itemIds, String customerId) {
        event.addPartnerParameter("criteo_p", new JSONArray(itemIds).toString());
        addCustomer(event, customerId);
    }

    public static void injectCart(AdjustEvent event, List<TrackedProduct> products, String customerId) {
        event.addPartnerParameter("criteo_p", productsJson(products));
        addCustomer(event, customerId);
    }

    public static void injectTransaction(AdjustEvent event, List<TrackedProduct> products, String transactionId, String customerId) {
        event.addPartnerParameter("criteo_p", productsJson(products));
        event.addPartnerParameter("transaction_id", transactionId);
        addCustomer(event, customerId);
    }

    private static void addCustomer(AdjustEvent event, String customerId) {
        if (customerId != null) {
            event.addPartnerParameter("customer_id", customerId);
        }
    }

    // [{"i":"dish_5","pr":4.5,"q":2}, ...]
    private static String productsJson(List<TrackedProduct> products) {
        JSONArray items = new JSONArray();
        try {
            for (TrackedProduct product : products) {
                JSONObject item = new JSONObject();
                item.put("i", product.id);
                item.put("pr", (double) product.price);
                item.put("q", product.quantity);
                items.put(item);
            }
        } catch (JSONException e) {
            Logger.error(e.getMessage(), e);
        }
        return items.toString();
    }
}
