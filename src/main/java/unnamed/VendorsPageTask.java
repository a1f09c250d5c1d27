package unnamed;

import android.support.v4.app.Fragment;

import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.VendorsResponse;

/**
 * The logged-in user's favourite vendors of the area (the featured row of the list).
 */
public class VendorsPageTask extends ApiRequest<VendorsResponse> {
    private final Area area;
    private final int sort;

    /**
     * sort is a sort code of VendorFilterHandler.
     */
    public VendorsPageTask(Area area, Fragment fragment, Callback<VendorsResponse> callback, int sort) {
        super(fragment, callback, VendorsResponse.class);
        this.area = area;
        this.sort = sort;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getFavoriteVendorsUrl(area, sort);
    }
}
