package unnamed;

import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.vendors.Vendor;

/**
 * Loads a vendor with its menus, payment types and deals for the area.
 */
public class VendorLoadTask extends ApiRequest<Vendor> {
    private final int vendorId;
    private final Area area;

    public VendorLoadTask(int vendorId, Area area, Object owner, ResponseListener<Vendor> listener) {
        super(owner, listener, Vendor.class);
        this.vendorId = vendorId;
        this.area = area;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getVendorDetailUrl(vendorId, area);
    }
}
