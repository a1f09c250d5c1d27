/*
 * Shown to a guest after checkout. It passes the checkout response from its arguments to a
 * CreateAccountGuestView and offers a skip button that leaves through the activity's back
 * handling.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.checkout.CreateAccountGuestView;
import com.global.foodpanda.android.data.models.CheckoutResponse;

public class OrderStatusLoggedOutFragment extends BaseActivityFragment implements View.OnClickListener {

    /**
     * Read in onCreate from the arguments written by newInstance.
     */
    private CheckoutResponse checkoutResponse;

    public static OrderStatusLoggedOutFragment newInstance(CheckoutResponse checkoutResponse) {
        OrderStatusLoggedOutFragment fragment = new OrderStatusLoggedOutFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("checkout_response", checkoutResponse);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required; the fragment must be created through newInstance, or
        // getArguments is null here.
        checkoutResponse = bundle.getParcelable("checkout_response");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_status_logged_out, container, false);

        CreateAccountGuestView createAccount = view.findViewById(R.id.createAccountView);
        createAccount.setup(checkoutResponse, this, getScreenName());
        view.findViewById(R.id.skip).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                // The back press is posted to run after the current click has been handled. An
                // IllegalStateException it raises, as the fragment manager does once state is
                // saved, is logged instead of crashing.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getActivity().onBackPressed();
                        } catch (IllegalStateException e) {
                            Logger.logError(e.getMessage(), e);
                        }
                    }
                });
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
