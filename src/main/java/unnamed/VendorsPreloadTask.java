package unnamed;

import android.support.v4.app.Fragment;

import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.VendorsResponse;

/**
 * The area's customised group of vendors (the other vendors row of the list), loaded before the list.
 */
public class VendorsPreloadTask extends ApiRequest<VendorsResponse> {
    private final Area area;
    private final int sort;

    /**
     * sort is a sort code of VendorFilterHandler.
     */
    public VendorsPreloadTask(Area area, Fragment fragment, Callback<VendorsResponse> callback, int sort) {
        super(fragment, callback, VendorsResponse.class);
        this.area = area;
        this.sort = sort;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getCustomisedGroupVendorsUrl(area, sort);
    }
}
