/*
 * Posts the given customer map to the customers URL and hands the parsed reply to the listener as
 * a generic map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Creates a customer account: email, password and the optional names and mobile number.
 */
public class CreateCustomerRequest extends ApiRequest<HashMap<String, Object>> {
    private final HashMap<String, String> customer;

    public CreateCustomerRequest(HashMap<String, String> customer, Object owner, ResponseListener<HashMap<String, Object>> listener) {
        // The anonymous TypeToken subclass keeps HashMap<String, Object> at runtime for parsing,
        // which a class literal cannot.
        super(owner, listener, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        this.customer = customer;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getCustomersUrl();
    }

    @Override
    protected Object getBody() {
        return customer;
    }
}
