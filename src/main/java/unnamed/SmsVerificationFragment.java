/*
 * Runs a two-step phone check in one form, and both buttons share onClick. onClick first requires
 * a digit in the number field. It then prefixes the dial code of the spinner's selected country
 * and sends a MobilePhoneRequest or a VerificationRequest, depending on the button. When the first
 * request succeeds, focus moves to the code field. Failures from either request go through
 * showError, which prefers the server's own message.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.net.base.ApiError;
import com.global.foodpanda.android.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Verifies the customer's mobile number: the number with its dial code asks the server to send a
 * code, and the code typed is checked. A right code closes the activity with RESULT_OK.
 */
public class SmsVerificationFragment extends BaseActivityFragment implements View.OnClickListener {

    private Spinner codeSpinner;
    private EditText numberView;
    private EditText codeView;
    private TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_verification, container, false);
        codeSpinner = view.findViewById(R.id.mobile_code_spinner);
        numberView = view.findViewById(R.id.mobile_number);
        codeView = view.findViewById(R.id.verification_code);
        errorView = view.findViewById(R.id.sms_error);
        // The adapter must be a CountryCodeAdapter, because onClick casts it back to read the
        // selected country.
        codeSpinner.setAdapter(new CountryCodeAdapter(loadCountryCodes()));
        view.findViewById(R.id.send_code_button).setOnClickListener(this);
        view.findViewById(R.id.verify_button).setOnClickListener(this);
        return view;
    }

    /**
     * Each entry of R.array.mobile_country_codes is "iso|name|dial code".
     */
    private ArrayList<CountryCode> loadCountryCodes() {
        ArrayList<CountryCode> codes = new ArrayList<>();
        for (String entry : getResources().getStringArray(R.array.mobile_country_codes)) {
            // split takes a regex, so the pipe is escaped. An entry with fewer than three parts
            // would throw ArrayIndexOutOfBoundsException on the lines below.
            String[] parts = entry.split("\\|");
            codes.add(new CountryCode(parts[0], parts[1], parts[2]));
        }
        return codes;
    }

    @Override
    public void onClick(View v) {
        // Any earlier error is hidden on each click, so only the newest failure is shown.
        errorView.setVisibility(View.GONE);
        // Only at least one digit anywhere is required: "abc1" passes, while "abc" is rejected
        // before any request goes out.
        if (!numberView.getText().toString().matches(".*\\d.*")) {
            errorView.setText(R.string.NEXTGEN_MOBILE_NUMBER_MISSING);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        CountryCode country = ((CountryCodeAdapter) codeSpinner.getAdapter()).getCountry(codeSpinner.getSelectedItemPosition());
        // The number goes out with its dial code, e.g. "+65" and "91234567" give "+6591234567".
        String number = country.getDialCode() + numberView.getText().toString();
        // A view id other than the two buttons matches neither case, and nothing is sent.
        switch (v.getId()) {
            case R.id.send_code_button:
                new MobilePhoneRequest(this, number, codeSentCallback).execute();
                break;
            case R.id.verify_button:
                new VerificationRequest(this, number, codeView.getText().toString(), verifiedCallback).execute();
                break;
        }
    }

    private void showError(VolleyError error) {
        // Only an ApiError carries a server message. Any other VolleyError, or an ApiError whose
        // message is null, falls back to the generic verification-failed text.
        String message = error instanceof ApiError ? ((ApiError) error).getErrorMessage() : null;
        if (message == null) {
            message = getString(R.string.NEXTGEN_VERIFICATION_FAILED);
        }
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private final Callback<HashMap<String, Object>> codeSentCallback = new Callback<HashMap<String, Object>>() {
        @Override
        public void onSuccess(HashMap<String, Object> result) {
            codeView.requestFocus();
        }

        @Override
        public void onError(VolleyError error) {
            showError(error);
        }
    };

    private final Callback<HashMap<String, Object>> verifiedCallback = new Callback<HashMap<String, Object>>() {
        @Override
        public void onSuccess(HashMap<String, Object> result) {
            // The result is set before finish so that the calling activity receives it.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        @Override
        public void onError(VolleyError error) {
            showError(error);
        }
    };

    @Override
    protected String getScreenName() {
        return "SMS verification";
    }
}
