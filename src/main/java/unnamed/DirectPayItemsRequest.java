/*
 * Fetches saved direct-pay items and parses them into an ApiResponse of DPObject. A flag fixed at
 * construction chooses the endpoint.
 */
package unnamed;

import com.global.foodpanda.android.data.models.payment.DPObject;
import com.google.gson.reflect.TypeToken;

/**
 * Lists the signed-in customer's saved direct-pay cards, or mobile numbers.
 */
public class DirectPayItemsRequest extends ApiRequest<ApiResponse<DPObject>> {
    private final boolean mobiles;

    public DirectPayItemsRequest(boolean mobiles, Object owner, ResponseListener<ApiResponse<DPObject>> listener) {
        super(owner, listener, new TypeToken<ApiResponse<DPObject>>() {
        }.getType());
        this.mobiles = mobiles;
    }

    @Override
    protected String getUrl() {
        // True selects the mobiles URL and false the cards URL, with no request body.
        return mobiles ? ApiUrls.getDirectPayMobilesUrl() : ApiUrls.getDirectPayCardsUrl();
    }
}
