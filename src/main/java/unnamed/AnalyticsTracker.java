/*
 * Adds screen, launch, country, area and vendor events to the log shared with Analytics, through
 * the inherited track. It also keeps a static map of dimensions; trackCountry stores country and
 * language there before logging them.
 */
package unnamed;

import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.HashMap;
import java.util.List;

/**
 * Screen, country and vendor tracking; kept in the same log as Analytics.
 */
public class AnalyticsTracker extends Analytics {
    /**
     * A later value replaces an earlier one for the same key, and getDimension gives null for a
     * key that was never set.
     */
    private static final HashMap<String, String> dimensions = new HashMap<>();

    public static void trackScreen(String screenName) {
        track("screen", screenName);
    }

    /**
     * The time from the splash's start until the next screen opens.
     */
    public static void trackAppLaunch(long startTimeMillis) {
        // Elapsed milliseconds with an "ms" suffix. A start 1200 ms ago logs "app_launch 1200ms".
        track("app_launch", (System.currentTimeMillis() - startTimeMillis) + "ms");
    }

    public static void trackCountry(String countryCode, String languageCode) {
        setDimension("country", countryCode);
        setDimension("language", languageCode);
        track("country", countryCode, languageCode);
    }

    public static void trackArea(Area area) {
        // A null area is logged as "area null".
        track("area", area == null ? null : area.getId());
    }

    public static void setDimension(String key, String value) {
        dimensions.put(key, value);
    }

    public static String getDimension(String key) {
        return dimensions.get(key);
    }

    public static void trackVendors(List<Vendor> vendors) {
        track("vendors", vendors == null ? 0 : vendors.size());
    }

    public static void trackVendorClick(String vendorId, String vendorName, int position, String trackingLabel, boolean error) {
        track("vendor_click", vendorId, vendorName, position, trackingLabel, error);
    }

    public static void trackVendorLoaded(Vendor vendor) {
        // The vendor must not be null, since getId is called on it directly.
        track("vendor_loaded", vendor.getId());
    }

    public static void trackPanelExpanded() {
        track("panel_expanded");
    }
}
