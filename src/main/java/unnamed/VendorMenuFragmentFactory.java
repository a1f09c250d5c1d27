package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.global.foodpanda.android.data.models.vendors.Vendor;

/**
 * Builds the menu page of a vendor with a multi-category menu.
 */
public class VendorMenuFragmentFactory {
    public static Fragment newInstance(Vendor vendor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("vendor", vendor);
        return ProductsFragment.newInstance(bundle);
    }
}
