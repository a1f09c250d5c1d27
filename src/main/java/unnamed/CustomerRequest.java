/*
 * Calls the customers URL without a body and parses the reply straight into a Customer through its
 * class.
 */
package unnamed;

import com.global.foodpanda.android.data.models.Customer;

/**
 * Loads the logged-in customer's details (GET /customers).
 */
public class CustomerRequest extends ApiRequest<Customer> {

    public CustomerRequest(Object owner, Callback<Customer> callback) {
        super(owner, callback, Customer.class);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getCustomersUrl();
    }
}
