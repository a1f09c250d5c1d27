package unnamed;

import java.util.HashMap;

/**
 * Asks the server to send a verification code to a mobile number (POST /customers/mobilephone).
 */
public class MobilePhoneRequest extends ApiRequest<HashMap<String, Object>> {

    private final String mobileNumber;

    public MobilePhoneRequest(Object owner, String mobileNumber, Callback<HashMap<String, Object>> callback) {
        super(owner, callback, HashMap.class);
        this.mobileNumber = mobileNumber;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getMobilePhoneUrl();
    }

    @Override
    protected Object getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("mobileNumber", mobileNumber);
        return body;
    }
}
