package unnamed;

import android.view.View;

import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.List;

/**
 * Told of taps on vendor rows and cards. The views are those that may take part in a
 * shared-element transition to the vendor's screen.
 */
public interface ActionBarTitleProvider {

    /**
     * A row of the main list; position is the adapter position.
     */
    void onVendorClick(List<View> views, int position);

    /**
     * A card of a horizontal group.
     */
    void onVendorTransition(List<View> views, Vendor vendor, Vendor.VendorListType type);

    void openVendorReviews(int position);
}
