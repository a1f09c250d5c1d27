package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Pays a placed order by direct pay: with a saved card (card_id), a new card, or a mobile.
 */
public class DirectPayRequest extends ApiRequest<HashMap<String, Object>> {
    private final boolean mobile;
    private final HashMap<String, String> params;

    public DirectPayRequest(boolean mobile, HashMap<String, String> params, Object owner,
                            ResponseListener<HashMap<String, Object>> listener) {
        super(owner, listener, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        this.mobile = mobile;
        this.params = params;
    }

    /**
     * Payments are posted.
     */
    @Override
    protected Object getBody() {
        return params;
    }

    @Override
    protected String getUrl() {
        return mobile ? ApiUrls.getPaymentMobileUrl(params) : ApiUrls.getPaymentCardUrl(params);
    }
}
