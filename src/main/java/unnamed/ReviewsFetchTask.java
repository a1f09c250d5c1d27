/*
 * Builds the request for one page of a vendor's reviews. The two constructors differ only in
 * whether a ResponseListener or a Callback receives the parsed result. getUrl turns the stored
 * vendor id, limit and offset into the address.
 */
package unnamed;

import com.global.foodpanda.android.data.models.Review;
import com.google.gson.reflect.TypeToken;

/**
 * Loads a page of a vendor's reviews: limit reviews from the offset.
 */
public class ReviewsFetchTask extends ApiRequest<ApiResponse<Review>> {
    private final int vendorId;
    private final int limit;
    private final int offset;

    public ReviewsFetchTask(int vendorId, int limit, int offset, Object owner, ResponseListener<ApiResponse<Review>> listener) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime; a class literal
        // could only give ApiResponse without its Review parameter.
        super(owner, listener, new TypeToken<ApiResponse<Review>>() {
        }.getType());
        this.vendorId = vendorId;
        this.limit = limit;
        this.offset = offset;
    }

    public ReviewsFetchTask(int vendorId, int limit, int offset, Object owner, Callback<ApiResponse<Review>> callback) {
        super(owner, callback, new TypeToken<ApiResponse<Review>>() {
        }.getType());
        this.vendorId = vendorId;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getReviewsUrl(vendorId, limit, offset);
    }
}
