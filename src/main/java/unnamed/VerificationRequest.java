package unnamed;

import java.util.HashMap;

/**
 * Checks the code sent to a mobile number (POST /customers/verification); a wrong code is an
 * ApiError.
 */
public class VerificationRequest extends ApiRequest<HashMap<String, Object>> {

    private final String mobileNumber;
    private final String code;

    public VerificationRequest(Object owner, String mobileNumber, String code, Callback<HashMap<String, Object>> callback) {
        super(owner, callback, HashMap.class);
        this.mobileNumber = mobileNumber;
        this.code = code;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getVerificationUrl();
    }

    @Override
    protected Object getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("mobileNumber", mobileNumber);
        body.put("code", code);
        return body;
    }
}
