/*
 * Holds a product search's vendor, menu, query text and offset, and getUrl hands all four to
 * ApiUrls to build the address. The answer is parsed straight into a SearchResponse by its class.
 */
package unnamed;

/**
 * Searches a vendor's products by name, a page of 25 from the offset.
 */
public class SearchRequest extends ApiRequest<SearchResponse> {
    private final int vendorId;
    private final int menuId;
    private final String query;
    private final int offset;

    public SearchRequest(int vendorId, int menuId, String query, int offset, ResponseListener<SearchResponse> listener, Object owner) {
        super(owner, listener, SearchResponse.class);
        this.vendorId = vendorId;
        this.menuId = menuId;
        this.query = query;
        this.offset = offset;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getVendorProductsUrl(vendorId, menuId, query, offset);
    }
}
