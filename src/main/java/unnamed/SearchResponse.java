/*
 * Holds one parsed search page: its vendor, the total number of matches, the page size and that
 * page's products. Its fields are only read through getters and none are set here.
 */
package unnamed;

import com.global.foodpanda.android.data.models.vendors.Product;

import java.util.List;

/**
 * A page of a vendor's products that match a search.
 */
public class SearchResponse {
    private int vendorId;
    private int totalCount;
    private int pageSize;
    private List<Product> products;

    public int getVendorId() {
        return vendorId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Product> getProducts() {
        return products;
    }
}
