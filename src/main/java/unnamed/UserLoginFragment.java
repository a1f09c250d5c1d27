/*
 * Chains two requests from one button. onClick sends the typed email and password in a
 * LoginRequest. Its callback stores the returned OAuth data and starts a CustomerRequest, and that
 * callback saves the customer before calling the activity's onLoginFinished. A failure of either
 * request goes to showError. An optional title resource from the arguments is put on the hosting
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.net.base.ApiError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.Customer;
import com.global.foodpanda.android.data.models.OAuthData;

/**
 * The login form: email and password get a token, then the customer's details, and the activity
 * (a UserLoginListener) is told when both are stored.
 */
public class UserLoginFragment extends BaseActivityFragment implements View.OnClickListener {

    private EditText emailView;
    private EditText passwordView;
    private TextView errorView;

    /**
     * A title of 0 means none, and onCreateView then leaves the activity's title unchanged.
     */
    public static UserLoginFragment newInstance(int title) {
        UserLoginFragment fragment = new UserLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        emailView = view.findViewById(R.id.login_email);
        passwordView = view.findViewById(R.id.login_password);
        errorView = view.findViewById(R.id.login_error);
        view.findViewById(R.id.login_button).setOnClickListener(this);
        int title = getArguments().getInt("TITLE");
        // When a title is given, the host must be a FoodPandaActivity, because of the cast below.
        if (title != 0) {
            ((FoodPandaActivity) getActivity()).setTitleFromResource(title);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The old error is hidden before each attempt. The fields are sent as typed, empty ones
        // included.
        errorView.setVisibility(View.GONE);
        new LoginRequest(this, emailView.getText().toString(), passwordView.getText().toString(), tokenCallback).execute();
    }

    private void showError(VolleyError error) {
        // Failures that are not ApiErrors, and ApiErrors without a message, both fall back to the
        // NEXTGEN_LOGIN_FAILED text.
        String message = error instanceof ApiError ? ((ApiError) error).getErrorMessage() : null;
        if (message == null) {
            message = getString(R.string.NEXTGEN_LOGIN_FAILED);
        }
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private final Callback<OAuthData> tokenCallback = new Callback<OAuthData>() {
        @Override
        public void onSuccess(OAuthData result) {
            // Stored first, so the customer request goes out with the new token.
            SessionManager.setOAuthData(result);
            new CustomerRequest(UserLoginFragment.this, customerCallback).execute();
        }

        @Override
        public void onError(VolleyError error) {
            showError(error);
        }
    };

    private final Callback<Customer> customerCallback = new Callback<Customer>() {
        @Override
        public void onSuccess(Customer result) {
            // The user is stored before the listener is told, so onLoginFinished can read it. The
            // host activity must implement UserLoginListener, or the cast below throws
            // ClassCastException.
            AppPreferences.setUser(result);
            ((UserLoginListener) getActivity()).onLoginFinished();
        }

        @Override
        public void onError(VolleyError error) {
            showError(error);
        }
    };

    @Override
    protected String getScreenName() {
        return "Login";
    }
}
