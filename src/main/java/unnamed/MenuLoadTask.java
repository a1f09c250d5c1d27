package unnamed;

import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.vendors.Vendor;

/**
 * Loads the full data of a vendor known only by its summary: menus, schedule, description.
 */
public class MenuLoadTask extends ApiRequest<Vendor> {
    private final Vendor vendor;
    private final Area area;

    public MenuLoadTask(Vendor vendor, Area area, Object owner, ResponseListener<Vendor> listener) {
        super(owner, listener, Vendor.class);
        this.vendor = vendor;
        this.area = area;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getVendorDetailUrl(vendor.getId(), area);
    }
}
